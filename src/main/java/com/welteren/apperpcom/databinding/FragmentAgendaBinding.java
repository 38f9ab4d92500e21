/*
 * Binds the fragment_agenda layout to typed fields for its day bar, navigation buttons, add
 * button, list, swipe refresh and text views. bind looks up ten required IDs one at a time and
 * stops at the first missing one. inflate builds the tree and then delegates to bind. The
 * ConstraintLayout root and all ten views are set once in the private constructor and exposed as
 * final fields.
 */
package com.welteren.apperpcom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welteren.apperpcom.R;

/** ViewBinding de res/layout/fragment_agenda.xml. */
public final class FragmentAgendaBinding implements ViewBinding {
    /**
     * The cast in bind narrows this from View to ConstraintLayout, so getRoot can return the
     * specific type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout barraDia;
    @NonNull
    public final ImageButton botaoAnterior;
    @NonNull
    public final Button botaoHoje;
    @NonNull
    public final FloatingActionButton botaoNovo;
    @NonNull
    public final ImageButton botaoSeguinte;
    @NonNull
    public final RecyclerView listaAgenda;
    @NonNull
    public final TextView mensagemVazia;
    @NonNull
    public final SwipeRefreshLayout refresh;
    @NonNull
    public final TextView textoAtencao;
    @NonNull
    public final TextView textoDia;

    /**
     * The constructor is private, so instances come only from bind, which has already rejected
     * every null lookup.
     */
    private FragmentAgendaBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout barraDia,
            @NonNull ImageButton botaoAnterior, @NonNull Button botaoHoje,
            @NonNull FloatingActionButton botaoNovo, @NonNull ImageButton botaoSeguinte,
            @NonNull RecyclerView listaAgenda, @NonNull TextView mensagemVazia,
            @NonNull SwipeRefreshLayout refresh, @NonNull TextView textoAtencao,
            @NonNull TextView textoDia) {
        this.rootView = rootView;
        this.barraDia = barraDia;
        this.botaoAnterior = botaoAnterior;
        this.botaoHoje = botaoHoje;
        this.botaoNovo = botaoNovo;
        this.botaoSeguinte = botaoSeguinte;
        this.listaAgenda = listaAgenda;
        this.mensagemVazia = mensagemVazia;
        this.refresh = refresh;
        this.textoAtencao = textoAtencao;
        this.textoDia = textoDia;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAgendaBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's LayoutParams from the XML are not resolved against a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAgendaBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. A non-null parent only supplies LayoutParams,
        // and the manual addView attaches when asked.
        View root = inflater.inflate(R.layout.fragment_agenda, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAgendaBinding bind(@NonNull View rootView) {
        // IDs are checked in alphabetical order of field name. If both botaoHoje and textoDia were
        // missing, the exception would name botaoHoje, since the first failure ends bind.
        int id = R.id.barraDia;
        // One id variable is reused for every lookup, so each failure branch reports the ID it
        // just tried.
        LinearLayout barraDia = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (barraDia == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.botaoAnterior;
        ImageButton botaoAnterior = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (botaoAnterior == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.botaoHoje;
        Button botaoHoje = (Button) ViewBindings.findChildViewById(rootView, id);
        if (botaoHoje == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.botaoNovo;
        FloatingActionButton botaoNovo = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
        if (botaoNovo == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.botaoSeguinte;
        ImageButton botaoSeguinte = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (botaoSeguinte == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.listaAgenda;
        RecyclerView listaAgenda = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (listaAgenda == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.mensagemVazia;
        TextView mensagemVazia = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (mensagemVazia == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.refresh;
        // refresh must be a SwipeRefreshLayout below the root. A view with this ID of another type
        // fails the cast with ClassCastException instead of producing the missing-view error.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
        if (refresh == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoAtencao;
        TextView textoAtencao = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoAtencao == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoDia;
        TextView textoDia = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoDia == null) {
            return throwMissingId(rootView, id);
        }

        // Reaching this line means all ten lookups succeeded. The root cast fails if the layout's
        // top view is not a ConstraintLayout.
        return new FragmentAgendaBinding((ConstraintLayout) rootView, barraDia, botaoAnterior, botaoHoje,
                botaoNovo, botaoSeguinte, listaAgenda, mensagemVazia, refresh, textoAtencao, textoDia);
    }

    @NonNull
    private static FragmentAgendaBinding throwMissingId(@NonNull View rootView, int id) {
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
