/*
 * Binds the views of the fragment_ordem_servico_detalhe layout to typed fields. inflate() creates
 * the layout unattached, optionally adds it to a parent, and passes the new root to bind(). bind()
 * looks up twenty-four IDs below that root in a fixed order, casts each view and hands them all to
 * the private constructor. A lookup that finds nothing goes to throwMissingId, which always
 * throws, so no instance exists with a missing view. The layout and this class must agree on IDs
 * and widget types; a mismatch that still compiles shows up only when bind() runs.
 */
package com.welteren.apperpcom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welteren.apperpcom.R;

/** ViewBinding de res/layout/fragment_ordem_servico_detalhe.xml. */
public final class FragmentOrdemServicoDetalheBinding implements ViewBinding {
    /**
     * The root is a ScrollView. bind() casts rootView, so another root type in the layout throws
     * ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;
    /**
     * All twenty-four view fields are non-null once bind() returns.
     */
    @NonNull
    public final Button botaoAcaoPrincipal;
    /**
     * Like the other four Button fields, this one is told apart from its siblings only by its
     * position in the constructor call at the end of bind().
     */
    @NonNull
    public final Button botaoAcaoSecundaria;
    @NonNull
    public final Button botaoDescartar;
    @NonNull
    public final Button botaoEditar;
    @NonNull
    public final Button botaoEditarRecusa;
    /**
     * Declared as LinearLayout, so the view with this ID must be a LinearLayout or a subclass; any
     * other ViewGroup fails the cast in bind().
     */
    @NonNull
    public final LinearLayout faixaSituacao;
    @NonNull
    public final LinearLayout listaItens;
    @NonNull
    public final TextView rotuloConclusao;
    @NonNull
    public final TextView textoAbertura;
    @NonNull
    public final TextView textoCliente;
    @NonNull
    public final TextView textoConclusao;
    @NonNull
    public final TextView textoDefeito;
    @NonNull
    public final TextView textoFaturada;
    @NonNull
    public final TextView textoLaudo;
    @NonNull
    public final TextView textoNumero;
    @NonNull
    public final TextView textoObservacao;
    @NonNull
    public final TextView textoPendente;
    @NonNull
    public final TextView textoPrevisao;
    @NonNull
    public final TextView textoSemItens;
    @NonNull
    public final TextView textoSituacao;
    @NonNull
    public final TextView textoStatus;
    @NonNull
    public final TextView textoTecnico;
    @NonNull
    public final TextView textoTelefone;
    @NonNull
    public final TextView textoTotal;

    /**
     * Parameters are positional, with five Buttons and seventeen TextViews in a row. A reordered
     * argument in bind() compiles and silently binds the wrong view.
     */
    private FragmentOrdemServicoDetalheBinding(@NonNull ScrollView rootView,
            @NonNull Button botaoAcaoPrincipal, @NonNull Button botaoAcaoSecundaria,
            @NonNull Button botaoDescartar, @NonNull Button botaoEditar,
            @NonNull Button botaoEditarRecusa, @NonNull LinearLayout faixaSituacao,
            @NonNull LinearLayout listaItens, @NonNull TextView rotuloConclusao,
            @NonNull TextView textoAbertura, @NonNull TextView textoCliente,
            @NonNull TextView textoConclusao, @NonNull TextView textoDefeito,
            @NonNull TextView textoFaturada, @NonNull TextView textoLaudo,
            @NonNull TextView textoNumero, @NonNull TextView textoObservacao,
            @NonNull TextView textoPendente, @NonNull TextView textoPrevisao,
            @NonNull TextView textoSemItens, @NonNull TextView textoSituacao,
            @NonNull TextView textoStatus, @NonNull TextView textoTecnico,
            @NonNull TextView textoTelefone, @NonNull TextView textoTotal) {
        // Plain assignments with no null checks. The fields' non-null promise rests entirely on
        // bind() having rejected every missing view before it calls this constructor.
        this.rootView = rootView;
        this.botaoAcaoPrincipal = botaoAcaoPrincipal;
        this.botaoAcaoSecundaria = botaoAcaoSecundaria;
        this.botaoDescartar = botaoDescartar;
        this.botaoEditar = botaoEditar;
        this.botaoEditarRecusa = botaoEditarRecusa;
        this.faixaSituacao = faixaSituacao;
        this.listaItens = listaItens;
        this.rotuloConclusao = rotuloConclusao;
        this.textoAbertura = textoAbertura;
        this.textoCliente = textoCliente;
        this.textoConclusao = textoConclusao;
        this.textoDefeito = textoDefeito;
        this.textoFaturada = textoFaturada;
        this.textoLaudo = textoLaudo;
        this.textoNumero = textoNumero;
        this.textoObservacao = textoObservacao;
        this.textoPendente = textoPendente;
        this.textoPrevisao = textoPrevisao;
        this.textoSemItens = textoSemItens;
        this.textoSituacao = textoSituacao;
        this.textoStatus = textoStatus;
        this.textoTecnico = textoTecnico;
        this.textoTelefone = textoTelefone;
        this.textoTotal = textoTotal;
    }

    /**
     * Returns the ScrollView that bind() received, typed so callers need no cast. It is the same
     * object on every call.
     */
    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Short form for callers that place the root in a container themselves.
     */
    @NonNull
    public static FragmentOrdemServicoDetalheBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes are dropped and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, the new ScrollView also ends up as the last child of parent. With
     * false, parent only supplies layout parameters for the root.
     */
    @NonNull
    public static FragmentOrdemServicoDetalheBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, because inflate(..., true) would return the parent while
        // bind() needs the inflated ScrollView. parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_ordem_servico_detalhe, parent, false);
        if (attachToParent) {
            // addView(root) appends at the end of parent's children. root has no parent yet
            // because it was inflated unattached, so the add is allowed.
            parent.addView(root);
        }
        // bind() only searches downward from root, so it finds the same views whether or not root
        // was just attached.
        return bind(root);
    }

    /**
     * Also usable on a view inflated elsewhere from this layout. rootView must be this layout's
     * ScrollView root, since the lookups run below it and the final constructor call casts it.
     */
    @NonNull
    public static FragmentOrdemServicoDetalheBinding bind(@NonNull View rootView) {
        // Each lookup searches below the root. The first ID not found throws, so later missing IDs
        // go unreported until that one is added.
        int id = R.id.botaoAcaoPrincipal;
        // Each cast throws ClassCastException if the layout declares this ID on a view of another
        // type.
        Button botaoAcaoPrincipal = (Button) ViewBindings.findChildViewById(rootView, id);
        // The return only satisfies the compiler. throwMissingId never returns, so a null view
        // never reaches the constructor.
        if (botaoAcaoPrincipal == null) {
            return throwMissingId(rootView, id);
        }

        // Every following block repeats the same steps: reassign id, look up, cast, then bail out
        // if null. id must be updated before each lookup, or the exception would name the previous
        // view.
        id = R.id.botaoAcaoSecundaria;
        Button botaoAcaoSecundaria = (Button) ViewBindings.findChildViewById(rootView, id);
        if (botaoAcaoSecundaria == null) {
            return throwMissingId(rootView, id);
        }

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

        id = R.id.botaoEditarRecusa;
        Button botaoEditarRecusa = (Button) ViewBindings.findChildViewById(rootView, id);
        if (botaoEditarRecusa == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.faixaSituacao;
        // First non-Button field: the cast changes from Button to LinearLayout here, and the
        // constructor's parameter order follows the same grouping.
        LinearLayout faixaSituacao = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (faixaSituacao == null) {
            return throwMissingId(rootView, id);
        }

        // listaItens must be a LinearLayout: the item rows are added to it by the fragment.
        id = R.id.listaItens;
        // Children added to listaItens after binding are not tracked by this class; only the
        // container itself is a field.
        LinearLayout listaItens = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (listaItens == null) {
            return throwMissingId(rootView, id);
        }

        // Every remaining lookup is cast to TextView. Button extends TextView, so a Button given
        // one of these IDs would still pass the cast.
        id = R.id.rotuloConclusao;
        TextView rotuloConclusao = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (rotuloConclusao == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoAbertura;
        TextView textoAbertura = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoAbertura == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoCliente;
        TextView textoCliente = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoCliente == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoConclusao;
        TextView textoConclusao = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoConclusao == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoDefeito;
        TextView textoDefeito = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoDefeito == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoFaturada;
        TextView textoFaturada = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoFaturada == null) {
            return throwMissingId(rootView, id);
        }

        // Example: if the layout lacked textoLaudo, the thirteen lookups above succeed and id
        // holds R.id.textoLaudo here. The exception then names that ID, and textoNumero and the
        // rest are never checked.
        id = R.id.textoLaudo;
        TextView textoLaudo = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoLaudo == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoNumero;
        TextView textoNumero = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoNumero == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoObservacao;
        TextView textoObservacao = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoObservacao == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoPendente;
        TextView textoPendente = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoPendente == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoPrevisao;
        TextView textoPrevisao = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoPrevisao == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoSemItens;
        TextView textoSemItens = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoSemItens == null) {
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

        id = R.id.textoTecnico;
        TextView textoTecnico = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoTecnico == null) {
            return throwMissingId(rootView, id);
        }

        id = R.id.textoTelefone;
        TextView textoTelefone = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoTelefone == null) {
            return throwMissingId(rootView, id);
        }

        // Last lookup; getting past it means all twenty-four views were found and cast.
        id = R.id.textoTotal;
        TextView textoTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textoTotal == null) {
            return throwMissingId(rootView, id);
        }

        // Argument order must follow the constructor exactly. Types alone do not catch a swap
        // among the Buttons or among the TextViews.
        return new FragmentOrdemServicoDetalheBinding((ScrollView) rootView, botaoAcaoPrincipal,
                botaoAcaoSecundaria, botaoDescartar, botaoEditar, botaoEditarRecusa, faixaSituacao,
                listaItens, rotuloConclusao, textoAbertura, textoCliente, textoConclusao,
                textoDefeito, textoFaturada, textoLaudo, textoNumero, textoObservacao,
                textoPendente, textoPrevisao, textoSemItens, textoSituacao, textoStatus,
                textoTecnico, textoTelefone, textoTotal);
    }

    /**
     * Always throws NullPointerException naming the missing resource. The return type only lets
     * bind() write return throwMissingId(...).
     */
    @NonNull
    private static FragmentOrdemServicoDetalheBinding throwMissingId(@NonNull View rootView, int id) {
        // getResourceName turns the numeric ID into its package:type/name form for the message. It
        // throws Resources.NotFoundException if the ID is unknown.
        String resourceName = rootView.getResources().getResourceName(id);
        // The type is NullPointerException rather than a custom one, so a caller that wants to
        // handle a broken layout must catch that. The message ends with the full name, for example
        // one ending in :id/textoTotal when that view is missing.
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
