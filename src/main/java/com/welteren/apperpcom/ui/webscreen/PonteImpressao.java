package com.welteren.apperpcom.ui.webscreen;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * Ponte JavaScript que entrega os pedidos de impressão da página ao app.
 *
 * <p>As chamadas chegam fora da thread principal; cada uma é repassada a
 * ela. O tamanho do HTML é limitado antes do repasse.
 */
public class PonteImpressao {

    /** Nome pelo qual o wrapper JS acha o objeto na janela. */
    public static final String NOME_NO_JS = "AppErpcomImpressao";

    /** Teto de caracteres para o HTML recebido. */
    static final int MAX_CARACTERES = 20 * 1024 * 1024;

    /** Para onde a mensagem já validada vai. */
    public interface Acoes {
        void imprimirHtml(String html, String base, String titulo);
        void mostrarHtml(int id, String html, String base, String titulo);
        void imprimirPagina(String titulo);
        void falhou(String mensagem);
    }

    private final Acoes acoes;
    private final Handler principal = new Handler(Looper.getMainLooper());

    public PonteImpressao(Acoes acoes) {
        this.acoes = acoes;
    }

    @JavascriptInterface
    public void imprimirHtml(String html, String base, String titulo) {
        // A rejected call already reported its failure through falhou, so nothing else is posted.
        if (grandeDemais(html)) {
            return;
        }
        principal.post(() -> acoes.imprimirHtml(html, base, titulo));
    }

    /**
     * Recebe um HTML para mostrar na janela de tela cheia do app.
     *
     * @param id identificador da janela pedida
     */
    @JavascriptInterface
    public void mostrarHtml(int id, String html, String base, String titulo) {
        if (grandeDemais(html)) {
            return;
        }
        principal.post(() -> acoes.mostrarHtml(id, html, base, titulo));
    }

    /** Pede a impressão da página que está na tela. */
    @JavascriptInterface
    public void imprimirPagina(String titulo) {
        principal.post(() -> acoes.imprimirPagina(titulo));
    }

    /** Repassa uma mensagem de falha ao app. */
    @JavascriptInterface
    public void falhou(String mensagem) {
        principal.post(() -> acoes.falhou(mensagem));
    }

    /**
     * Null and empty input count as rejected too, and each rejection posts exactly one falhou.
     */
    private boolean grandeDemais(String html) {
        if (html == null || html.isEmpty()) {
            // Avisa em vez de ignorar, para o botão não parecer morto.
            falhou("A página não entregou nada para imprimir.");
            return true;
        }
        if (html.length() > MAX_CARACTERES) {
            falhou("Documento grande demais para imprimir pelo app.");
            return true;
        }
        return false;
    }
}
