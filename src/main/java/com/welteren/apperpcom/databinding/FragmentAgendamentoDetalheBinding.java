/*
 * Binds the fragment_agendamento_detalhe layout, whose root is a ScrollView, to final fields for
 * its eight buttons, a status strip, a progress bar and nine text views. inflate creates the tree
 * and hands it to bind. bind looks up each of the nineteen IDs below the root in alphabetical
 * order and throws a NullPointerException naming the first one that is absent. The private
 * constructor runs only when every lookup succeeds, so a binding object never holds a null view.
 */
package com.welteren.apperpcom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welteren.apperpcom.R;

/** ViewBinding de res/layout/fragment_agendamento_detalhe.xml. */
public final class FragmentAgendamentoDetalheBinding implements ViewBinding {
    /**
     * This is cast from the View passed to bind, and getRoot returns it as a ScrollView.
     */
    @NonNull
    private final ScrollView rootView;
    /**
     * Holds the view found under the botaoAtender ID. Like the other fields, it is set once in the
     * constructor and never reassigned.
     */
    @NonNull
    public final Button botaoAtender;
    @NonNull
    public final Button botaoCancelar;
    @NonNull
    public final Button botaoConfirmar;
    @NonNull
    public final Button botaoConfirmarSecundario;
    @NonNull
    public final Button botaoDescartar;
    @NonNull
    public final Button botaoEditar;
    @NonNull
    public final Button botaoGravarAssimMesmo;
    @NonNull
    public final Button botaoVerOs;
    /**
     * bind casts the view found under faixaSituacao to LinearLayout, so the strip must be that
     * type in the layout.
     */
    @NonNull
    public final LinearLayout faixaSituacao;
    @NonNull
    public final ProgressBar progressoAtender;
    @NonNull
    public final TextView textoAtendido;
    @NonNull
    public final TextView textoCliente;
    @NonNull
    public final TextView textoHorario;
    @NonNull
    public final TextView textoObservacao;
    @NonNull
    public final TextView textoPendente;
    @NonNull
    public final TextView textoServico;
    @NonNull
    public final TextView textoSituacao;
    @NonNull
    public final TextView textoStatus;
    @NonNull
    public final TextView textoTecnico;

    /**
     * Only bind calls this, after all nineteen views were found, so every parameter is non-null in
     * practice as well as by annotation.
     */
    private FragmentAgendamentoDetalheBinding(@NonNull ScrollView rootView,
            @NonNull Button botaoAtender, @NonNull Button botaoCancelar,
            @NonNull Button botaoConfirmar, @NonNull Button botaoConfirmarSecundario,
            @NonNull Button botaoDescartar, @NonNull Button botaoEditar,
            @NonNull Button botaoGravarAssimMesmo, @NonNull Button botaoVerOs,
            @NonNull LinearLayout faixaSituacao, @NonNull ProgressBar progressoAtender,
            @NonNull TextView textoAtendido, @NonNull TextView textoCliente,
            @NonNull TextView textoHorario, @NonNull TextView textoObservacao,
            @NonNull TextView textoPendente, @NonNull TextView textoServico,
            @NonNull TextView textoSituacao, @NonNull TextView textoStatus,
            @NonNull TextView textoTecnico) {
        this.rootView = rootView;
        this.botaoAtender = botaoAtender;
        this.botaoCancelar = botaoCancelar;
        this.botaoConfirmar = botaoConfirmar;
        this.botaoConfirmarSecundario = botaoConfirmarSecundario;
        this.botaoDescartar = botaoDescartar;
        this.botaoEditar = botaoEditar;
        this.botaoGravarAssimMesmo = botaoGravarAssimMesmo;
        this.botaoVerOs = botaoVerOs;
        this.faixaSituacao = faixaSituacao;
        this.progressoAtender = progressoAtender;
        this.textoAtendido = textoAtendido;
        this.textoCliente = textoCliente;
        this.textoHorario = textoHorario;
        this.textoObservacao = textoObservacao;
        this.textoPendente = textoPendente;
        this.textoServico = textoServico;
        this.textoSituacao = textoSituacao;
        this.textoStatus = textoStatus;
        this.textoTecnico = textoTecnico;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAgendamentoDetalheBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAgendamentoDetalheBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, and a parent, if given, only shapes the root's
        // LayoutParams. With attachToParent true, addView appends the root to parent, so parent
        // must not be null then.
        View root = inflater.inflate(R.layout.fragment_agendamento_detalhe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAgendamentoDetalheBinding bind(@NonNull View rootView) {
        // Buttons come first, then faixaSituacao, progressoAtender and the texts, in alphabetical
        // field order. If botaoVerOs and textoStatus were both missing, the exception would name
        // botaoVerOs, because bind stops at the first failure.
        int id = R.id.botaoAtender;
        // The explicit cast throws ClassCastException when a view with this ID exists but is not a
        // Button. That is a different failure from a missing ID.
        Button botaoAtender = (Button) ViewBindings.findChildViewById(rootView, id);
        if (botaoAtender == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.botaoCancelar;
        Button botaoCancelar = (Button) ViewBindings.findChildViewById(rootView, id);
        if (botaoCancelar == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.botaoConfirmar;
        Button botaoConfirmar = (Button) ViewBindings.findChildViewById(rootView, id);
        if (botaoConfirmar == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.botaoConfirmarSecundario;
        Button botaoConfirmarSecundario = (Button) ViewBindings.findChildViewById(rootView, id);
        if (botaoConfirmarSecundario == null) {
            return throwMissingId(rootView, id);
        }

        // Every lookup has the same shape: set id, find the view, and throw through throwMissingId
        // if it is null. Adding a view to the layout needs a field, a constructor parameter, a
        // step here and an argument in the final constructor call.
        id = R.id.botaoDescartar;
        Button botaoDescartar = (Button) ViewBindings.findChildViewById(rootView, id);
        if (botaoDescartar == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.botaoEditar;
        Button botaoEditar = (Button) ViewBindings.findChildViewById(rootView, id);
        if (botaoEditar == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.botaoGravarAssimMesmo;
        Button botaoGravarAssimMesmo = (Button) ViewBindings.findChildViewById(rootView, id);
        if (botaoGravarAssimMesmo == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.botaoVerOs;
        Button botaoVerOs = (Button) ViewBindings.findChildViewById(rootView, id);
        if (botaoVerOs == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.faixaSituacao;
        LinearLayout faixaSituacao = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (faixaSituacao == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.progressoAtender;
        // This must be a ProgressBar. A view of another type under this ID fails the cast before
        // the null check.
        ProgressBar progressoAtender = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressoAtender == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoAtendido;
        TextView textoAtendido = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoAtendido == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoCliente;
        TextView textoCliente = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoCliente == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoHorario;
        TextView textoHorario = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoHorario == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoObservacao;
        TextView textoObservacao = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoObservacao == null) {
            return throwMissingId(rootView, id);
        }

        // id always holds the last ID tried, so the message names exactly the view whose lookup
        // returned null.
        id = R.id.textoPendente;
        TextView textoPendente = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoPendente == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoServico;
        TextView textoServico = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoServico == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoSituacao;
        TextView textoSituacao = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoSituacao == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoStatus;
        TextView textoStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoStatus == null) {
            return throwMissingId(rootView, id);
        }

        // This is the last check, and passing it means all nineteen views exist.
        id = R.id.textoTecnico;
        TextView textoTecnico = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoTecnico == null) {
            return throwMissingId(rootView, id);
        }

        // Arguments follow the constructor's order, which matches the lookup order. The root cast
        // throws ClassCastException if the layout's top view is not a ScrollView.
        return new FragmentAgendamentoDetalheBinding((ScrollView) rootView, botaoAtender,
                botaoCancelar, botaoConfirmar, botaoConfirmarSecundario, botaoDescartar,
                botaoEditar, botaoGravarAssimMesmo, botaoVerOs, faixaSituacao, progressoAtender,
                textoAtendido, textoCliente, textoHorario, textoObservacao, textoPendente,
                textoServico, textoSituacao, textoStatus, textoTecnico);
    }

    @NonNull
    private static FragmentAgendamentoDetalheBinding throwMissingId(@NonNull View rootView, int id) {
        // getResourceName yields the full package:id/name string used in the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
