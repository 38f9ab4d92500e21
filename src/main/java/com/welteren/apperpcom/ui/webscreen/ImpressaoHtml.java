package com.welteren.apperpcom.ui.webscreen;

import android.app.Activity;
import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welteren.apperpcom.util.NomeImpressao;

/**
 * Imprime HTML pronto entregue pela página. O trabalho vive num WebView
 * separado, criado só para carregar o documento e mandá-lo à impressão.
 */
final class ImpressaoHtml {

    private final Activity atividade;
    private WebView emPreparo;

    ImpressaoHtml(Activity atividade) {
        this.atividade = atividade;
    }

    /**
     * Carrega o HTML recebido e o envia à impressão quando a página
     * terminar de carregar pela primeira vez.
     */
    void imprimirHtml(String html, String base, String titulo) {
        // Drops any earlier preparation so at most one working WebView exists at a time.
        descartar();
        WebView trabalho = new WebView(atividade);
        // The delivered document is only rendered, never scripted.
        trabalho.getSettings().setJavaScriptEnabled(false);
        trabalho.setWebViewClient(new WebViewClient() {
            private boolean pronto;

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once for one load. This flag keeps it to a
                // single print job.
                if (pronto) {
                    return;
                }
                pronto = true;
                imprimir(atividade, view, titulo);
            }

            @Override
            public boolean shouldOverrideUrlLoading(
                    WebView view, WebResourceRequest pedido) {
                // O documento de impressão não navega para lugar nenhum.
                return true;
            }
        });
        // Keeps the only reference to the detached WebView until the next call or descartar.
        emPreparo = trabalho;
        trabalho.loadDataWithBaseURL(base, html, "text/html", "utf-8", null);
    }

    /**
     * Manda à impressão um documento já carregado num WebView.
     *
     * @param titulo descrição do documento, usada para nomear a impressão
     */
    static void imprimir(Context contexto, WebView documento, String titulo) {
        PrintManager gerente = (PrintManager)
                contexto.getSystemService(Context.PRINT_SERVICE);
        // Without a print service the request is dropped silently, with no user message.
        if (gerente == null) {
            return;
        }
        String nome = NomeImpressao.doTrabalho(titulo);
        gerente.print(nome, documento.createPrintDocumentAdapter(nome),
                new PrintAttributes.Builder().build());
    }

    /** Solta o WebView de trabalho, se houver. */
    void descartar() {
        if (emPreparo != null) {
            emPreparo.destroy();
            emPreparo = null;
        }
    }
}
