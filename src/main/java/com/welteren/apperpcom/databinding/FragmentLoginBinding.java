/*
 * Binds the fragment_login layout to typed fields for its LinearLayout root and fourteen other
 * views: two text inputs with their TextInputLayout wrappers, two MaterialButtons, two
 * MaterialCardViews, two LinearLayouts, a ProgressBar and three text views. Calls go from inflate
 * to bind to the private constructor. bind requires every ID to be present and throws on the first
 * one missing, so a binding either has all fields set or is not created. Callers then read or
 * change the widgets through the public fields and reach the whole tree through getRoot.
 */
package com.welteren.apperpcom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welteren.apperpcom.R;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout. barraLogin and conteudoLogin are also
   * LinearLayouts, but they are looked up by ID below the root and are not this field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout barraLogin;

  @NonNull
  public final MaterialButton botaoCadastrese;

  @NonNull
  public final MaterialButton botaoEntrar;

  @NonNull
  public final TextInputEditText campoEmail;

  /**
   * Each input comes as a pair: campoEmail with campoEmailLayout, and campoSenha with
   * campoSenhaLayout. Material error text and hints are set on the layout half, while the typed
   * text is read from the edit half.
   */
  @NonNull
  public final TextInputLayout campoEmailLayout;

  @NonNull
  public final TextInputEditText campoSenha;

  @NonNull
  public final TextInputLayout campoSenhaLayout;

  @NonNull
  public final MaterialCardView cartaoAcesso;

  @NonNull
  public final MaterialCardView cartaoInformacoes;

  @NonNull
  public final LinearLayout conteudoLogin;

  @NonNull
  public final TextView linkEsqueciSenha;

  /**
   * mensagemErro and progresso are held for the caller to show, hide or fill in. The binding
   * itself never changes their text or visibility.
   */
  @NonNull
  public final TextView mensagemErro;

  @NonNull
  public final ProgressBar progresso;

  @NonNull
  public final TextView tituloLogin;

  /**
   * Reached only from bind after every lookup succeeded. It copies the fifteen references into
   * final fields and does no work of its own.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout barraLogin,
      @NonNull MaterialButton botaoCadastrese, @NonNull MaterialButton botaoEntrar,
      @NonNull TextInputEditText campoEmail, @NonNull TextInputLayout campoEmailLayout,
      @NonNull TextInputEditText campoSenha, @NonNull TextInputLayout campoSenhaLayout,
      @NonNull MaterialCardView cartaoAcesso, @NonNull MaterialCardView cartaoInformacoes,
      @NonNull LinearLayout conteudoLogin, @NonNull TextView linkEsqueciSenha,
      @NonNull TextView mensagemErro, @NonNull ProgressBar progresso,
      @NonNull TextView tituloLogin) {
    this.rootView = rootView;
    this.barraLogin = barraLogin;
    this.botaoCadastrese = botaoCadastrese;
    this.botaoEntrar = botaoEntrar;
    this.campoEmail = campoEmail;
    this.campoEmailLayout = campoEmailLayout;
    this.campoSenha = campoSenha;
    this.campoSenhaLayout = campoSenhaLayout;
    this.cartaoAcesso = cartaoAcesso;
    this.cartaoInformacoes = cartaoInformacoes;
    this.conteudoLogin = conteudoLogin;
    this.linkEsqueciSenha = linkEsqueciSenha;
    this.mensagemErro = mensagemErro;
    this.progresso = progresso;
    this.tituloLogin = tituloLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater cannot create LayoutParams for the root, so its layout_width
   * and layout_height attributes are dropped. Prefer the overload that takes the container.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout's own top view, which bind needs
    // for its cast. The addView below does the attaching when requested and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout at the top of fragment_login. bind inflates nothing; it only
   * checks that the fourteen IDs exist below that root.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the absent view. For
    // example, if cartaoAcesso is missing, the block exits with id equal to R.id.cartaoAcesso, and
    // none of the later IDs are tried.
    missingId: {
      id = R.id.barraLogin;
      LinearLayout barraLogin = ViewBindings.findChildViewById(rootView, id);
      if (barraLogin == null) {
        break missingId;
      }

      id = R.id.botaoCadastrese;
      MaterialButton botaoCadastrese = ViewBindings.findChildViewById(rootView, id);
      if (botaoCadastrese == null) {
        break missingId;
      }

      id = R.id.botaoEntrar;
      MaterialButton botaoEntrar = ViewBindings.findChildViewById(rootView, id);
      if (botaoEntrar == null) {
        break missingId;
      }

      id = R.id.campoEmail;
      TextInputEditText campoEmail = ViewBindings.findChildViewById(rootView, id);
      if (campoEmail == null) {
        break missingId;
      }

      id = R.id.campoEmailLayout;
      TextInputLayout campoEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (campoEmailLayout == null) {
        break missingId;
      }

      id = R.id.campoSenha;
      TextInputEditText campoSenha = ViewBindings.findChildViewById(rootView, id);
      if (campoSenha == null) {
        break missingId;
      }

      id = R.id.campoSenhaLayout;
      TextInputLayout campoSenhaLayout = ViewBindings.findChildViewById(rootView, id);
      if (campoSenhaLayout == null) {
        break missingId;
      }

      id = R.id.cartaoAcesso;
      MaterialCardView cartaoAcesso = ViewBindings.findChildViewById(rootView, id);
      if (cartaoAcesso == null) {
        break missingId;
      }

      id = R.id.cartaoInformacoes;
      MaterialCardView cartaoInformacoes = ViewBindings.findChildViewById(rootView, id);
      if (cartaoInformacoes == null) {
        break missingId;
      }

      id = R.id.conteudoLogin;
      LinearLayout conteudoLogin = ViewBindings.findChildViewById(rootView, id);
      if (conteudoLogin == null) {
        break missingId;
      }

      id = R.id.linkEsqueciSenha;
      TextView linkEsqueciSenha = ViewBindings.findChildViewById(rootView, id);
      if (linkEsqueciSenha == null) {
        break missingId;
      }

      id = R.id.mensagemErro;
      TextView mensagemErro = ViewBindings.findChildViewById(rootView, id);
      if (mensagemErro == null) {
        break missingId;
      }

      id = R.id.progresso;
      ProgressBar progresso = ViewBindings.findChildViewById(rootView, id);
      if (progresso == null) {
        break missingId;
      }

      id = R.id.tituloLogin;
      TextView tituloLogin = ViewBindings.findChildViewById(rootView, id);
      if (tituloLogin == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a LinearLayout, even after all
      // the lookups have passed.
      return new FragmentLoginBinding((LinearLayout) rootView, barraLogin, botaoCadastrese,
          botaoEntrar, campoEmail, campoEmailLayout, campoSenha, campoSenhaLayout, cartaoAcesso,
          cartaoInformacoes, conteudoLogin, linkEsqueciSenha, mensagemErro, progresso, tituloLogin);
    }
    // Throws a NullPointerException carrying the resource name of that ID. A layout edited to drop
    // or rename a view therefore fails at bind time, not later when the field is first used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
