/*
 * Binds the dialog_janela_html layout. bind finds the toolbar and the WebView below the root and
 * stores them, keeping the root LinearLayout twice: once as rootView and once as raizJanela.
 */
package com.welteren.apperpcom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.welteren.apperpcom.R;

/** ViewBinding de res/layout/dialog_janela_html.xml. */
public final class DialogJanelaHtmlBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialToolbar barraJanela;
    /**
     * This is the same object as rootView. bind passes the root for both, so this field needs no
     * lookup.
     */
    public final LinearLayout raizJanela;
    public final WebView webJanela;

    private DialogJanelaHtmlBinding(LinearLayout rootView, MaterialToolbar barraJanela,
            LinearLayout raizJanela, WebView webJanela) {
        this.rootView = rootView;
        this.barraJanela = barraJanela;
        this.raizJanela = raizJanela;
        this.webJanela = webJanela;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogJanelaHtmlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogJanelaHtmlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_janela_html, parent, false);
        // When true, the root is appended as the last child of parent, so parent must not be null.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogJanelaHtmlBinding bind(View rootView) {
        // The toolbar is checked before the WebView, so if both are missing, the error names
        // barraJanela.
        int idAtual = R.id.barraJanela;
        MaterialToolbar barraJanela = ViewBindings.findChildViewById(rootView, idAtual);
        if (barraJanela == null) {
            return throwIdNaoEncontrado(rootView, idAtual);
        }

        idAtual = R.id.webJanela;
        WebView webJanela = ViewBindings.findChildViewById(rootView, idAtual);
        if (webJanela == null) {
            return throwIdNaoEncontrado(rootView, idAtual);
        }

        // The root is cast once for each field. A root that is not a LinearLayout throws
        // ClassCastException here.
        return new DialogJanelaHtmlBinding((LinearLayout) rootView, barraJanela,
                (LinearLayout) rootView, webJanela);
    }

    /**
     * getResourceName gives the full package:id/name string that goes into the message.
     */
    private static DialogJanelaHtmlBinding throwIdNaoEncontrado(View rootView, int id) {
        String nomeRecurso = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + nomeRecurso);
    }
}
