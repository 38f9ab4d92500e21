/*
 * Binds the views of the fragment_ordem_servico_form layout, found under a ScrollView root: one
 * Button, six input fields, six TextInputLayouts and two TextViews. inflate() creates the root
 * unattached and passes it to bind(). bind() looks up fifteen IDs in order and builds the binding
 * only when every one is found. Missing views are handled by a labelled block: the first null
 * breaks out with id still naming that view, and the single throw after the block turns it into a
 * NullPointerException.
 */
package com.welteren.apperpcom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welteren.apperpcom.R;

/**
 * Holds a typed reference to every view with an ID in the fragment_ordem_servico_form layout, so
 * callers skip repeated findViewById lookups. All fields are non-null once an instance exists.
 */
public final class FragmentOrdemServicoFormBinding implements ViewBinding {
  /**
   * Kept private; getRoot() exposes it, already typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A MaterialButton in the layout still passes the type check for this field, being a Button
   * subclass.
   */
  @NonNull
  public final Button botaoSalvar;

  @NonNull
  public final TextInputEditText campoCliente;

  @NonNull
  public final TextInputEditText campoDefeito;

  @NonNull
  public final TextInputEditText campoLaudo;

  @NonNull
  public final TextInputEditText campoObservacao;

  @NonNull
  public final TextInputEditText campoPrevisao;

  /**
   * The one input field not typed TextInputEditText.
   */
  @NonNull
  public final MaterialAutoCompleteTextView campoTecnico;

  /**
   * Each campo field has a layout field with the same suffix, but bind() finds the two
   * independently by ID. Nothing here checks that an input actually sits inside its
   * TextInputLayout.
   */
  @NonNull
  public final TextInputLayout layoutCliente;

  @NonNull
  public final TextInputLayout layoutDefeito;

  @NonNull
  public final TextInputLayout layoutLaudo;

  @NonNull
  public final TextInputLayout layoutObservacao;

  @NonNull
  public final TextInputLayout layoutPrevisao;

  @NonNull
  public final TextInputLayout layoutTecnico;

  /**
   * mensagemErro and mensagemSemOpcoes are both TextViews, so the compiler cannot catch them being
   * swapped in the constructor call.
   */
  @NonNull
  public final TextView mensagemErro;

  @NonNull
  public final TextView mensagemSemOpcoes;

  /**
   * Private so instances only come from bind, which has already rejected any view that was not
   * found.
   */
  private FragmentOrdemServicoFormBinding(@NonNull ScrollView rootView, @NonNull Button botaoSalvar,
      @NonNull TextInputEditText campoCliente, @NonNull TextInputEditText campoDefeito,
      @NonNull TextInputEditText campoLaudo, @NonNull TextInputEditText campoObservacao,
      @NonNull TextInputEditText campoPrevisao, @NonNull MaterialAutoCompleteTextView campoTecnico,
      @NonNull TextInputLayout layoutCliente, @NonNull TextInputLayout layoutDefeito,
      @NonNull TextInputLayout layoutLaudo, @NonNull TextInputLayout layoutObservacao,
      @NonNull TextInputLayout layoutPrevisao, @NonNull TextInputLayout layoutTecnico,
      @NonNull TextView mensagemErro, @NonNull TextView mensagemSemOpcoes) {
    // No null checks here. The fields' non-null promise comes from bind() reaching this
    // constructor only after all fifteen lookups succeeded.
    this.rootView = rootView;
    this.botaoSalvar = botaoSalvar;
    this.campoCliente = campoCliente;
    this.campoDefeito = campoDefeito;
    this.campoLaudo = campoLaudo;
    this.campoObservacao = campoObservacao;
    this.campoPrevisao = campoPrevisao;
    this.campoTecnico = campoTecnico;
    this.layoutCliente = layoutCliente;
    this.layoutDefeito = layoutDefeito;
    this.layoutLaudo = layoutLaudo;
    this.layoutObservacao = layoutObservacao;
    this.layoutPrevisao = layoutPrevisao;
    this.layoutTecnico = layoutTecnico;
    this.mensagemErro = mensagemErro;
    this.mensagemSemOpcoes = mensagemSemOpcoes;
  }

  /**
   * Returns the ScrollView at the top of the layout. This is the view a fragment returns from
   * onCreateView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes get no matching layout parameters until some
   * container adds it.
   */
  @NonNull
  public static FragmentOrdemServicoFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null when attachToParent is false; the root then gets no parent-specific layout
   * parameters.
   */
  @NonNull
  public static FragmentOrdemServicoFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent instead of
    // the new root, and bind would search the wrong view. The parent is still passed so the root
    // gets layout parameters of the parent's type.
    View root = inflater.inflate(R.layout.fragment_ordem_servico_form, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      // addView appends the root as the last child of parent.
      parent.addView(root);
    }
    // bind() searches only below root, so attaching first does not change what it finds.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, already inflated. A root that is not a ScrollView
   * passes every lookup and then fails the cast with ClassCastException.
   */
  @NonNull
  public static FragmentOrdemServicoFormBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Leaving this labelled block by break keeps id at the view that was not found. Each lookup
    // must set id before it runs, or the error names the wrong view.
    missingId: {
      // Example: if the layout lacks layoutLaudo, the nine lookups before it succeed. id is
      // R.id.layoutLaudo when the break runs, and the later lookups are skipped.
      id = R.id.botaoSalvar;
      // There is no explicit cast. The generic return of findChildViewById is checked against the
      // variable's type at this assignment, so a view of another type throws ClassCastException
      // here.
      Button botaoSalvar = ViewBindings.findChildViewById(rootView, id);
      if (botaoSalvar == null) {
        break missingId;
      }

      id = R.id.campoCliente;
      TextInputEditText campoCliente = ViewBindings.findChildViewById(rootView, id);
      if (campoCliente == null) {
        break missingId;
      }

      id = R.id.campoDefeito;
      TextInputEditText campoDefeito = ViewBindings.findChildViewById(rootView, id);
      if (campoDefeito == null) {
        break missingId;
      }

      id = R.id.campoLaudo;
      TextInputEditText campoLaudo = ViewBindings.findChildViewById(rootView, id);
      if (campoLaudo == null) {
        break missingId;
      }

      id = R.id.campoObservacao;
      TextInputEditText campoObservacao = ViewBindings.findChildViewById(rootView, id);
      if (campoObservacao == null) {
        break missingId;
      }

      id = R.id.campoPrevisao;
      TextInputEditText campoPrevisao = ViewBindings.findChildViewById(rootView, id);
      if (campoPrevisao == null) {
        break missingId;
      }

      id = R.id.campoTecnico;
      // A plain AutoCompleteTextView under this ID would fail the type check here, since
      // MaterialAutoCompleteTextView is its subclass, not the other way round.
      MaterialAutoCompleteTextView campoTecnico = ViewBindings.findChildViewById(rootView, id);
      if (campoTecnico == null) {
        break missingId;
      }

      id = R.id.layoutCliente;
      TextInputLayout layoutCliente = ViewBindings.findChildViewById(rootView, id);
      if (layoutCliente == null) {
        break missingId;
      }

      id = R.id.layoutDefeito;
      TextInputLayout layoutDefeito = ViewBindings.findChildViewById(rootView, id);
      if (layoutDefeito == null) {
        break missingId;
      }

      id = R.id.layoutLaudo;
      TextInputLayout layoutLaudo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLaudo == null) {
        break missingId;
      }

      id = R.id.layoutObservacao;
      TextInputLayout layoutObservacao = ViewBindings.findChildViewById(rootView, id);
      if (layoutObservacao == null) {
        break missingId;
      }

      id = R.id.layoutPrevisao;
      TextInputLayout layoutPrevisao = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrevisao == null) {
        break missingId;
      }

      id = R.id.layoutTecnico;
      TextInputLayout layoutTecnico = ViewBindings.findChildViewById(rootView, id);
      if (layoutTecnico == null) {
        break missingId;
      }

      id = R.id.mensagemErro;
      TextView mensagemErro = ViewBindings.findChildViewById(rootView, id);
      if (mensagemErro == null) {
        break missingId;
      }

      id = R.id.mensagemSemOpcoes;
      TextView mensagemSemOpcoes = ViewBindings.findChildViewById(rootView, id);
      if (mensagemSemOpcoes == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned a view.
      return new FragmentOrdemServicoFormBinding((ScrollView) rootView, botaoSalvar, campoCliente,
          campoDefeito, campoLaudo, campoObservacao, campoPrevisao, campoTecnico, layoutCliente,
          layoutDefeito, layoutLaudo, layoutObservacao, layoutPrevisao, layoutTecnico, mensagemErro,
          mensagemSemOpcoes);
    }
    // The resource name, in package:id/name form, makes the message readable. A missing view ends
    // in NullPointerException, never in a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    // Control reaches here only through a break. The local String missingId reuses the label's
    // name, which Java allows because labels live in their own namespace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
