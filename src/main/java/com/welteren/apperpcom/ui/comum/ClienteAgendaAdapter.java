/*
 * Array adapter that draws each client as a two-line row from the platform's simple_list_item_2
 * layout. It recycles rows and fills the second line with the text
 * AgendaFormatador.subtituloCliente builds from the client's fantasia, telefone and celular.
 */
package com.welteren.apperpcom.ui.comum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welteren.apperpcom.data.db.agenda.ClienteAgendaEntity;
import com.welteren.apperpcom.util.AgendaFormatador;

/**
 * Linhas do seletor de clientes: o nome e, abaixo, o nome fantasia e um contato.
 * Usa o layout de duas linhas do próprio Android.
 */
public class ClienteAgendaAdapter extends ArrayAdapter<ClienteAgendaEntity> {

    public ClienteAgendaAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A convertView passed in is a row this method inflated earlier, so it already has text1
        // and text2. A new row is inflated unattached because the list adds it itself.
        View linha = convertView != null ? convertView
                : LayoutInflater.from(getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false);
        ClienteAgendaEntity cliente = getItem(position);
        TextView nome = linha.findViewById(android.R.id.text1);
        TextView subtitulo = linha.findViewById(android.R.id.text2);

        // Nome nulo sai vazio, para a linha reciclada não manter o cliente anterior.
        nome.setText(cliente != null && cliente.nome != null ? cliente.nome : "");
        // A null item yields an empty string, which hides the second line below. subtituloCliente
        // must not return null, since isEmpty() is called on its result.
        String detalhe = cliente != null
                ? AgendaFormatador.subtituloCliente(cliente.fantasia, cliente.telefone, cliente.celular)
                : "";
        // Visibility is set on every call, not only when hiding, so a recycled row whose second
        // line was hidden shows it again.
        subtitulo.setText(detalhe);
        // Sem fantasia nem contato, a segunda linha some.
        subtitulo.setVisibility(detalhe.isEmpty() ? View.GONE : View.VISIBLE);
        return linha;
    }
}
