/*
 * A page's JavaScript passes a file as Base64 together with a declared type and name, and receives
 * the decoded file on disk. The data is size-checked, decoded, and written into one cache
 * subfolder that is emptied first, so only the latest file stays there. Success and every failure
 * reach the AoReceber callback through a Handler on the main looper, because JavaScript interface
 * calls arrive on another thread.
 */
package com.welteren.apperpcom.ui.webscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.welteren.apperpcom.util.ArquivoDaWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Ponte JavaScript que recebe documentos gerados pela web e prepara uma
 * cópia controlada no cache para o app oferecer ações nativas.
 */
public class PonteArquivos {

    public static final String NOME_NO_JS = "AppErpcomArquivos";
    /**
     * Subfolder of the cache directory; its files are deleted before each new write.
     */
    public static final String PASTA = "arquivos";

    private static final String TAG = "PonteArquivos";

    public interface AoReceber {
        void receber(File arquivo, String tipo);
        void falhou(String mensagem);
    }

    private final Context contexto;
    private final AoReceber aoReceber;
    private final Handler principal = new Handler(Looper.getMainLooper());

    public PonteArquivos(Context contexto, AoReceber aoReceber) {
        // Keeps the application context, so the bridge does not hold on to an Activity.
        this.contexto = contexto.getApplicationContext();
        this.aoReceber = aoReceber;
    }

    @JavascriptInterface
    public void receber(String base64, String tipoInformado, String nomeInformado) {
        // Limite de 20 MB decodificados.
        if (ArquivoDaWeb.bytesDoBase64(base64) > ArquivoDaWeb.MAX_BYTES) {
            falhou("Arquivo grande demais para abrir no app.");
            return;
        }
        String tipo = ArquivoDaWeb.tipo(tipoInformado);
        // When the file counts as a PDF, the type is forced to "application/pdf" both for naming
        // and for the type passed on.
        boolean pdf = ArquivoDaWeb.ehPdf(tipo, nomeInformado);
        String nome = ArquivoDaWeb.nome(
                nomeInformado,
                pdf ? "application/pdf" : tipo,
                pdf ? "documento-fiscal" : "arquivo");
        try {
            // A null input becomes empty and is caught by the length check; malformed Base64
            // throws IllegalArgumentException, caught below.
            byte[] dados = Base64.decode(base64 == null ? "" : base64, Base64.DEFAULT);
            if (dados.length == 0) {
                falhou("O arquivo veio vazio.");
                return;
            }
            File pasta = new File(contexto.getCacheDir(), PASTA);
            // Emptied before creating the folder, so a missing folder only yields null from
            // listFiles.
            esvaziar(pasta);
            if (!pasta.isDirectory() && !pasta.mkdirs()) {
                falhou("Não foi possível gravar o arquivo.");
                return;
            }
            File arquivo = new File(pasta, nome);
            try (OutputStream saida = new FileOutputStream(arquivo)) {
                saida.write(dados);
            }
            String tipoFinal = pdf ? "application/pdf" : tipo;
            // The file is fully written and closed before the callback is posted.
            principal.post(() -> aoReceber.receber(arquivo, tipoFinal));
        } catch (IllegalArgumentException | IOException erro) {
            Log.w(TAG, "arquivo da tela web não gravado", erro);
            falhou("Não foi possível gravar o arquivo.");
        }
    }

    @JavascriptInterface
    public void falhou(String mensagem) {
        // Public for the page as well, so the page's own failures and the bridge's internal ones
        // reach the app the same way.
        principal.post(() -> aoReceber.falhou(mensagem));
    }

    private static void esvaziar(File pasta) {
        File[] antigos = pasta.listFiles();
        if (antigos == null) {
            return;
        }
        for (File antigo : antigos) {
            // Only plain files are deleted; subfolders stay, and a failed delete is logged without
            // stopping the write.
            if (antigo.isFile() && !antigo.delete()) {
                Log.w(TAG, "não apaguei " + antigo.getName());
            }
        }
    }
}
