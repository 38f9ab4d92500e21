/*
 * Binds the views of the fragment_ordem_servico_list layout, whose root is a ConstraintLayout. The
 * fields are a FloatingActionButton, a MaterialCheckBox, a TextInputEditText, a TextInputLayout,
 * three Chips, a ChipGroup, a RecyclerView, a SwipeRefreshLayout and two TextViews. inflate()
 * produces the unattached root and calls bind(), which finds twelve IDs in a fixed order, casts
 * each and passes them to the private constructor. throwMissingId ends the first failed lookup
 * with an exception, so no binding exists with a null view.
 */
package com.welteren.apperpcom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welteren.apperpcom.R;

/** ViewBinding de res/layout/fragment_ordem_servico_list.xml. */
public final class FragmentOrdemServicoListBinding implements ViewBinding {
    /**
     * The root is a ConstraintLayout. bind() casts rootView, so a different root type in
     * fragment_ordem_servico_list.xml throws ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton botaoNovo;
    /**
     * Typed MaterialCheckBox, so a plain CheckBox under this ID fails the cast in bind().
     */
    @NonNull
    public final MaterialCheckBox caixaSoMinhas;
    @NonNull
    public final TextInputEditText campoBusca;
    @NonNull
    public final Chip chipConcluidas;
    @NonNull
    public final Chip chipEmAberto;
    @NonNull
    public final Chip chipTodas;
    /**
     * The three Chip fields and this ChipGroup are looked up independently. bind() does not check
     * that the chips belong to grupoFiltro.
     */
    @NonNull
    public final ChipGroup grupoFiltro;
    @NonNull
    public final TextInputLayout layoutBusca;
    /**
     * Only the RecyclerView itself is bound; this class sets no adapter or layout manager.
     */
    @NonNull
    public final RecyclerView listaOrdens;
    @NonNull
    public final TextView mensagemVazia;
    @NonNull
    public final SwipeRefreshLayout refresh;
    @NonNull
    public final TextView textoAtencao;

    /**
     * Parameters are positional and several share a type (three Chips, two TextViews). A swapped
     * argument in bind() still compiles but wires the wrong view.
     */
    private FragmentOrdemServicoListBinding(@NonNull ConstraintLayout rootView,
            @NonNull FloatingActionButton botaoNovo, @NonNull MaterialCheckBox caixaSoMinhas,
            @NonNull TextInputEditText campoBusca, @NonNull Chip chipConcluidas,
            @NonNull Chip chipEmAberto, @NonNull Chip chipTodas, @NonNull ChipGroup grupoFiltro,
            @NonNull TextInputLayout layoutBusca, @NonNull RecyclerView listaOrdens,
            @NonNull TextView mensagemVazia, @NonNull SwipeRefreshLayout refresh,
            @NonNull TextView textoAtencao) {
        // Bare assignments. The non-null fields rely on bind() having checked every view first.
        this.rootView = rootView;
        this.botaoNovo = botaoNovo;
        this.caixaSoMinhas = caixaSoMinhas;
        this.campoBusca = campoBusca;
        this.chipConcluidas = chipConcluidas;
        this.chipEmAberto = chipEmAberto;
        this.chipTodas = chipTodas;
        this.grupoFiltro = grupoFiltro;
        this.layoutBusca = layoutBusca;
        this.listaOrdens = listaOrdens;
        this.mensagemVazia = mensagemVazia;
        this.refresh = refresh;
        this.textoAtencao = textoAtencao;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Same ConstraintLayout on every call, typed so callers need no cast.
        return rootView;
    }

    @NonNull
    public static FragmentOrdemServicoListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root's layout_ attributes are not applied, and the view is not attached.
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, the binding's root is also the last child of parent.
     */
    @NonNull
    public static FragmentOrdemServicoListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Never attached here, because inflate(..., true) would return the parent while bind()
        // needs the inflated root. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_ordem_servico_list, parent, false);
        if (attachToParent) {
            // addView appends root. It has no parent yet, being inflated unattached, so the add
            // succeeds.
            parent.addView(root);
        }
        // bind() searches downward from root only, so attaching does not affect its lookups.
        return bind(root);
    }

    /**
     * rootView can also be a ConstraintLayout inflated elsewhere from this layout. The lookups run
     * below it, and the final cast requires that root type or a subclass.
     */
    @NonNull
    public static FragmentOrdemServicoListBinding bind(@NonNull View rootView) {
        // Checks run in field order and stop at the first missing ID, so only that one is named in
        // the exception.
        int id = R.id.botaoNovo;
        // The cast fails with ClassCastException if the view with this ID is of another type.
        FloatingActionButton botaoNovo = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
        if (botaoNovo == null) {
            return throwMissingId(rootView, id);
        }

        // Each following block repeats: reassign id, look up, cast, exit on null. id must change
        // before the lookup, or the message would name the previous view.
        id = R.id.caixaSoMinhas;
        MaterialCheckBox caixaSoMinhas = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
        if (caixaSoMinhas == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.campoBusca;
        TextInputEditText campoBusca = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
        if (campoBusca == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.chipConcluidas;
        Chip chipConcluidas = (Chip) ViewBindings.findChildViewById(rootView, id);
        // The three Chips share a type, so only their order in the constructor call keeps
        // chipConcluidas, chipEmAberto and chipTodas apart.
        if (chipConcluidas == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.chipEmAberto;
        Chip chipEmAberto = (Chip) ViewBindings.findChildViewById(rootView, id);
        if (chipEmAberto == null) {
            return throwMissingId(rootView, id);
        }

        // Example: if the layout lacked chipTodas, the five lookups above pass and id is
        // R.id.chipTodas here. grupoFiltro through textoAtencao are then never checked.
        id = R.id.chipTodas;
        Chip chipTodas = (Chip) ViewBindings.findChildViewById(rootView, id);
        if (chipTodas == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.grupoFiltro;
        ChipGroup grupoFiltro = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
        if (grupoFiltro == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.layoutBusca;
        TextInputLayout layoutBusca = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutBusca == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.listaOrdens;
        RecyclerView listaOrdens = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (listaOrdens == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.mensagemVazia;
        TextView mensagemVazia = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (mensagemVazia == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.refresh;
        // A SwipeRefreshLayout subclass passes this cast; any other ViewGroup under the ID refresh
        // throws ClassCastException.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
        if (refresh == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoAtencao;
        TextView textoAtencao = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoAtencao == null) {
            return throwMissingId(rootView, id);
        }

        // From here on, all twelve view fields are non-null.
        return new FragmentOrdemServicoListBinding((ConstraintLayout) rootView, botaoNovo,
                caixaSoMinhas, campoBusca, chipConcluidas, chipEmAberto, chipTodas, grupoFiltro,
                layoutBusca, listaOrdens, mensagemVazia, refresh, textoAtencao);
    }

    /**
     * Always throws. It is declared to return the binding only so callers can write return
     * throwMissingId(...).
     */
    @NonNull
    private static FragmentOrdemServicoListBinding throwMissingId(@NonNull View rootView, int id) {
        // getResourceName converts the numeric ID to package:id/name for the message. It throws
        // Resources.NotFoundException if the ID is not a known resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
