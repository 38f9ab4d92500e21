/*
 * Builds and shows a customer-picking dialog whose list is refilled by a caller-supplied search
 * each time the search text changes, starting with an empty term as soon as the dialog opens. The
 * search answers through a callback that may come from any thread, so every answer is posted to
 * the main looper before the adapter and the empty-list message are touched. Tapping a row hands
 * that customer to the caller and closes the dialog.
 */
package com.welteren.apperpcom.ui.comum;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welteren.apperpcom.R;
import com.welteren.apperpcom.data.db.agenda.ClienteAgendaEntity;
import com.welteren.apperpcom.databinding.DialogAgendaClienteBinding;

import java.util.List;

/** Diálogo de seleção de clientes da Agenda, com busca por texto. */
public final class SeletorClienteDialog {
    public interface Resultado { void aoTerminar(List<ClienteAgendaEntity> clientes); }
    /**
     * The implementation may call the Resultado on any thread, and must pass a non-null list,
     * since the answer is read with isEmpty.
     */
    public interface Busca { void buscar(String termo, Resultado resultado); }
    public interface AoEscolher { void aoEscolher(ClienteAgendaEntity cliente); }
    private SeletorClienteDialog() {}

    public static void abrir(Context context, LayoutInflater inflater, boolean semOpcoes,
                             Busca busca, AoEscolher aoEscolher) {
        // Created here, outside the search callbacks, so it is bound to the main looper whichever
        // thread later answers a search.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        DialogAgendaClienteBinding binding = DialogAgendaClienteBinding.inflate(inflater);
        ClienteAgendaAdapter adapter = new ClienteAgendaAdapter(context);
        binding.listaClientes.setAdapter(adapter);
        AlertDialog alerta = new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.agenda_cliente_titulo).setView(binding.getRoot())
                .setNegativeButton(R.string.agenda_cancelar_dialogo, null).create();
        // If getItem returns null, nothing is passed to the caller, but the dialog is still
        // dismissed.
        binding.listaClientes.setOnItemClickListener((parent, view, pos, id) -> {
            ClienteAgendaEntity cliente = adapter.getItem(pos);
            if (cliente != null) aoEscolher.aoEscolher(cliente);
            alerta.dismiss();
        });
        binding.campoBuscaCliente.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                buscar(String.valueOf(s), busca, mainHandler, binding, adapter, semOpcoes);
            }
        });
        // The initial search with an empty term fills the list before the user types anything.
        alerta.show(); buscar("", busca, mainHandler, binding, adapter, semOpcoes);
    }

    private static void buscar(String termo, Busca busca, Handler mainHandler,
                               DialogAgendaClienteBinding binding, ClienteAgendaAdapter adapter,
                               boolean semOpcoes) {
        // Each answer replaces the whole list, so the list shows whichever answer was posted last.
        busca.buscar(termo, clientes -> mainHandler.post(() -> {
            adapter.clear(); adapter.addAll(clientes);
            boolean vazio = clientes.isEmpty();
            // Only the wording depends on semOpcoes, for example true selects agenda_sem_opcoes;
            // the message is shown only when the list is empty.
            binding.textoNenhumCliente.setText(semOpcoes ? R.string.agenda_sem_opcoes
                    : R.string.agenda_cliente_nenhum);
            binding.textoNenhumCliente.setVisibility(vazio ? View.VISIBLE : View.GONE);
        }));
    }
}
