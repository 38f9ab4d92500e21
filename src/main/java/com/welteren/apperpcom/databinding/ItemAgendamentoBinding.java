/*
 * Binds an item layout whose LinearLayout root holds five TextViews, giving callers typed fields
 * in place of id lookups. The inflate overloads inflate R.layout.item_agendamento and pass the
 * root to bind. bind, which also accepts a root inflated elsewhere, finds each TextView by id and
 * either builds the binding or throws an exception naming the first missing id.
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

public final class ItemAgendamentoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textoCliente;

  @NonNull
  public final TextView textoDetalhe;

  @NonNull
  public final TextView textoHorario;

  @NonNull
  public final TextView textoSituacao;

  @NonNull
  public final TextView textoStatus;

  private ItemAgendamentoBinding(@NonNull LinearLayout rootView, @NonNull TextView textoCliente,
      @NonNull TextView textoDetalhe, @NonNull TextView textoHorario,
      @NonNull TextView textoSituacao, @NonNull TextView textoStatus) {
    this.rootView = rootView;
    this.textoCliente = textoCliente;
    this.textoDetalhe = textoDetalhe;
    this.textoHorario = textoHorario;
    this.textoSituacao = textoSituacao;
    this.textoStatus = textoStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgendamentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgendamentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root's layout attributes resolve against
    // the container without adding the view. Adding happens only when attachToParent is true, and
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_agendamento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgendamentoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, and id keeps that failing value. For
    // example, if textoCliente and textoDetalhe exist but textoHorario does not, the exception
    // names R.id.textoHorario.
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

      id = R.id.textoHorario;
      TextView textoHorario = ViewBindings.findChildViewById(rootView, id);
      if (textoHorario == null) {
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

      // The root is cast to LinearLayout without a check, so a layout whose root is another class
      // fails here with ClassCastException after all children were found.
      return new ItemAgendamentoBinding((LinearLayout) rootView, textoCliente, textoDetalhe,
          textoHorario, textoSituacao, textoStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
