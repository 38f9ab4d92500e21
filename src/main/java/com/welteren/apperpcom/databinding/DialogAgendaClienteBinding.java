/*
 * Binds the dialog_agenda_cliente layout to typed fields. inflate creates the view tree, and bind
 * finds the search field, the client list and the empty-list text below the root, then stores them
 * with the root LinearLayout.
 */
package com.welteren.apperpcom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.welteren.apperpcom.R;

/** ViewBinding de res/layout/dialog_agenda_cliente.xml. */
public final class DialogAgendaClienteBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextInputEditText campoBuscaCliente;
    public final ListView listaClientes;
    public final TextView textoNenhumCliente;

    private DialogAgendaClienteBinding(LinearLayout rootView, TextInputEditText campoBuscaCliente,
            ListView listaClientes, TextView textoNenhumCliente) {
        this.rootView = rootView;
        this.campoBuscaCliente = campoBuscaCliente;
        this.listaClientes = listaClientes;
        this.textoNenhumCliente = textoNenhumCliente;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogAgendaClienteBinding inflate(LayoutInflater inflater) {
        // With no parent, the XML root's layout attributes are not resolved against a container,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static DialogAgendaClienteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater itself never attaches. A parent only supplies LayoutParams, and addView
        // below attaches when asked. Passing true with a null parent throws a NullPointerException
        // at addView.
        View view = inflater.inflate(R.layout.dialog_agenda_cliente, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogAgendaClienteBinding bind(View rootView) {
        // Cada ID obrigatorio e checado com findChildViewById, lancando uma
        // NullPointerException descritiva se algum faltar.
        int idAtual = R.id.campoBuscaCliente;
        // findChildViewById searches the root's descendants, not the root itself, so these IDs
        // must sit inside the layout.
        TextInputEditText campoBuscaCliente = ViewBindings.findChildViewById(rootView, idAtual);
        if (campoBuscaCliente == null) {
            return throwIdNaoEncontrado(rootView, idAtual);
        }

        idAtual = R.id.listaClientes;
        ListView listaClientes = ViewBindings.findChildViewById(rootView, idAtual);
        if (listaClientes == null) {
            return throwIdNaoEncontrado(rootView, idAtual);
        }

        idAtual = R.id.textoNenhumCliente;
        TextView textoNenhumCliente = ViewBindings.findChildViewById(rootView, idAtual);
        if (textoNenhumCliente == null) {
            return throwIdNaoEncontrado(rootView, idAtual);
        }

        // The cast throws ClassCastException if the given root is not a LinearLayout, even when
        // all three children were found.
        return new DialogAgendaClienteBinding((LinearLayout) rootView, campoBuscaCliente,
                listaClientes, textoNenhumCliente);
    }

    /**
     * It returns the binding type only so bind can write return before the call. It always throws.
     */
    private static DialogAgendaClienteBinding throwIdNaoEncontrado(View rootView, int id) {
        String nomeRecurso = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + nomeRecurso);
    }
}
