/*
 * ViewModel that keeps a WebView, a loaded flag and the current fragment across fragment
 * recreation. destruir() detaches and destroys the view and resets the flag; onCleared() runs it
 * when the ViewModel's owner is gone for good.
 */
package com.welteren.apperpcom.ui.webscreen;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.lifecycle.ViewModel;

/**
 * Guarda a WebView da tela web enquanto o fragmento é recriado (rotação), com a
 * página viva. Escopo do fragmento: quando ele sai de vez, a página é descartada.
 */
public class WebViewRetida extends ViewModel {

    /** Fragmento na tela agora; pontes e callbacks chegam a ele por aqui. */
    WebScreenFragment atual;

    /** A WebView retida; null antes da primeira carga e depois de {@link #destruir()}. */
    WebView webView;

    /** A primeira página de verdade (depois da passagem) já terminou de carregar. */
    boolean carregou;

    /** Descarta a página: tira a WebView da tela e a destrói. */
    void destruir() {
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            // webView is set to null afterwards, so a second call, such as onCleared after an
            // explicit destruir(), leaves the view alone.
            webView.destroy();
            webView = null;
        }
        // A próxima tela carrega de novo e mostra o indicador até a página chegar.
        carregou = false;
    }

    @Override
    protected void onCleared() {
        destruir();
        atual = null;
    }
}
