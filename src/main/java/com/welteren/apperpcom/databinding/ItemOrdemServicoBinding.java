/*
 * Binds R.layout.item_ordem_servico, a LinearLayout root with six TextViews, to typed final
 * fields. Both inflate overloads lead into bind, which is the only caller of the private
 * constructor, so every binding it returns has all six views present. When one is absent, bind
 * throws a NullPointerException carrying the resource name of the first missing id.
 */
package com.welteren.apperpcom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welteren.apperpcom.R;

public final class ItemOrdemServicoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textoCliente;

  @NonNull
  public final TextView textoDetalhe;

  @NonNull
  public final TextView textoNumero;

  @NonNull
  public final TextView textoSituacao;

  @NonNull
  public final TextView textoStatus;

  @NonNull
  public final TextView textoTotal;

  /**
   * Only stores references; the arguments are known to be valid because bind checked them first.
   */
  private ItemOrdemServicoBinding(@NonNull LinearLayout rootView, @NonNull TextView textoCliente,
      @NonNull TextView textoDetalhe, @NonNull TextView textoNumero,
      @NonNull TextView textoSituacao, @NonNull TextView textoStatus, @NonNull TextView textoTotal) {
    this.rootView = rootView;
    this.textoCliente = textoCliente;
    this.textoDetalhe = textoDetalhe;
    this.textoNumero = textoNumero;
    this.textoSituacao = textoSituacao;
    this.textoStatus = textoStatus;
    this.textoTotal = textoTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrdemServicoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrdemServicoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. Attachment is done by addView only when attachToParent
    // is true, so that case needs a non-null parent, and the result still wraps the inflated root.
    View root = inflater.inflate(R.layout.item_ordem_servico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrdemServicoBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, which keeps id correct at the break. For
    // example, with textoCliente through textoStatus found but textoTotal missing, id is
    // R.id.textoTotal, and getResourceName below turns it into a readable name.
    missingId: {
      id = R.id.textoCliente;
      TextView textoCliente = ViewBindings.findChildViewById(rootView, id);
      if (textoCliente == null) {
        break missingId;
      }

      id = R.id.textoDetalhe;
      TextView textoDetalhe = ViewBindings.findChildViewById(rootView, id);
      if (textoDetalhe == null) {
        break missingId;
      }

      id = R.id.textoNumero;
      TextView textoNumero = ViewBindings.findChildViewById(rootView, id);
      if (textoNumero == null) {
        break missingId;
      }

      id = R.id.textoSituacao;
      TextView textoSituacao = ViewBindings.findChildViewById(rootView, id);
      if (textoSituacao == null) {
        break missingId;
      }

      id = R.id.textoStatus;
      TextView textoStatus = ViewBindings.findChildViewById(rootView, id);
      if (textoStatus == null) {
        break missingId;
      }

      id = R.id.textoTotal;
      TextView textoTotal = ViewBindings.findChildViewById(rootView, id);
      if (textoTotal == null) {
        break missingId;
      }

      return new ItemOrdemServicoBinding((LinearLayout) rootView, textoCliente, textoDetalhe,
          textoNumero, textoSituacao, textoStatus, textoTotal);
    }
    // Reached only by a break out of missingId, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
