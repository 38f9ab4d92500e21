/*
 * Shows a dialog of actions for a file already on disk: print (offered only for PDFs), share or
 * open. A single content URI is built from the file and handed to the share and open intents,
 * which grant the receiving app read access to it. Printing goes through the system PrintManager
 * with the nested adapter, which copies the file's bytes unchanged into the print job. If there is
 * no print service or no app to handle an intent, a toast is shown instead.
 */
package com.welteren.apperpcom.ui.webscreen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welteren.apperpcom.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AcoesArquivo {

    private AcoesArquivo() {}

    public static void oferecer(Context contexto, File arquivo, String tipo) {
        // Exact, case-sensitive match: a null or differently written type counts as non-PDF and
        // loses the print option.
        boolean pdf = "application/pdf".equals(tipo);
        Uri uri = FileProvider.getUriForFile(contexto, autoridade(contexto), arquivo);
        // The order here must match the index mapping below: print, share, open.
        String[] opcoes = pdf
                ? new String[] {
                        contexto.getString(R.string.arquivo_imprimir),
                        contexto.getString(R.string.arquivo_compartilhar),
                        contexto.getString(R.string.arquivo_abrir)}
                : new String[] {
                        contexto.getString(R.string.arquivo_compartilhar),
                        contexto.getString(R.string.arquivo_abrir)};
        new MaterialAlertDialogBuilder(contexto)
                .setTitle(pdf ? contexto.getString(R.string.arquivo_titulo_pdf) : arquivo.getName())
                .setItems(opcoes, (dialogo, indice) -> {
                    // Sem a opção de imprimir, os índices começam em "compartilhar".
                    int posicao = pdf ? indice : indice + 1;
                    // Example: for a non-PDF, tapping "open" gives indice 1 and posicao 2, so it
                    // falls through to abrir.
                    if (posicao == 0) {
                        imprimir(contexto, arquivo);
                    } else if (posicao == 1) {
                        compartilhar(contexto, uri, tipo);
                    } else {
                        abrir(contexto, uri, tipo);
                    }
                })
                .setNegativeButton(R.string.arquivo_fechar, null)
                .show();
    }

    /**
     * Example: for package "com.x" the authority is "com.x.arquivos"; oferecer uses it to turn the
     * file into a content URI.
     */
    static String autoridade(Context contexto) {
        return contexto.getPackageName() + ".arquivos";
    }

    private static void imprimir(Context contexto, File arquivo) {
        // getSystemService can return null, so a toast replaces the print job.
        PrintManager gerenciador = (PrintManager) contexto.getSystemService(Context.PRINT_SERVICE);
        if (gerenciador == null) {
            Toast.makeText(contexto, R.string.arquivo_sem_impressao, Toast.LENGTH_LONG).show();
            return;
        }
        // The job is named after the file, and default attributes let the system print dialog
        // choose paper and printer.
        gerenciador.print(arquivo.getName(), new ImpressaoDePdf(arquivo),
                new PrintAttributes.Builder().build());
    }

    /**
     * The read-permission flag lets the chosen app read the content URI without any access to the
     * app's files.
     */
    private static void compartilhar(Context contexto, Uri uri, String tipo) {
        iniciar(contexto, Intent.createChooser(new Intent(Intent.ACTION_SEND)
                        .setType(tipo)
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                contexto.getString(R.string.arquivo_compartilhar)));
    }

    private static void abrir(Context contexto, Uri uri, String tipo) {
        iniciar(contexto, Intent.createChooser(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, tipo)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                contexto.getString(R.string.arquivo_abrir)));
    }

    /**
     * startActivity throws ActivityNotFoundException when no app handles the intent; it is caught
     * here so share and open only show a toast.
     */
    private static void iniciar(Context contexto, Intent intent) {
        try {
            contexto.startActivity(intent);
        } catch (ActivityNotFoundException erro) {
            Toast.makeText(contexto, R.string.arquivo_sem_app, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Streams the stored PDF to the print framework as-is, without rendering or counting pages.
     */
    static final class ImpressaoDePdf extends PrintDocumentAdapter {

        private final File arquivo;

        ImpressaoDePdf(File arquivo) {
            this.arquivo = arquivo;
        }

        @Override
        public void onLayout(PrintAttributes antigos, PrintAttributes novos,
                CancellationSignal cancelar, LayoutResultCallback retorno, Bundle extras) {
            // Cancellation is reported before any layout result, as the callback contract
            // requires.
            if (cancelar.isCanceled()) {
                retorno.onLayoutCancelled();
                return;
            }
            // Passing true marks the layout as changed, so the framework goes on to request the
            // content through onWrite.
            retorno.onLayoutFinished(
                    new PrintDocumentInfo.Builder(arquivo.getName())
                            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                            .build(),
                    true);
        }

        @Override
        public void onWrite(PageRange[] paginas, ParcelFileDescriptor destino,
                CancellationSignal cancelar, WriteResultCallback retorno) {
            // Try-with-resources closes both the file stream and the stream over the framework's
            // descriptor, even on cancel or error.
            try (InputStream entrada = new FileInputStream(arquivo);
                    OutputStream saida = new FileOutputStream(destino.getFileDescriptor())) {
                byte[] parcial = new byte[16_384];
                int lidos;
                // The loop stops when read returns -1, and cancellation is checked between 16 KB
                // chunks, so a cancelled write may leave partial output.
                while ((lidos = entrada.read(parcial)) > 0) {
                    if (cancelar.isCanceled()) {
                        retorno.onWriteCancelled();
                        return;
                    }
                    saida.write(parcial, 0, lidos);
                }
                // Always reports all pages, whatever ranges were requested, because the whole file
                // was copied.
                retorno.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
            } catch (IOException erro) {
                // Read or write errors end the job through onWriteFailed with the exception's
                // message.
                retorno.onWriteFailed(erro.getMessage());
            }
        }
    }
}
