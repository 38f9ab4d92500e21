/*
 * Binds the fragment_leitor_codigo layout to typed fields. Its FrameLayout root holds a CameraX
 * PreviewView, a button and three text views. inflate creates the tree and passes it to bind,
 * which finds all five children by ID or throws, so every field of a built binding is set.
 */
package com.welteren.apperpcom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welteren.apperpcom.R;

public final class FragmentLeitorCodigoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button botaoConcluir;

  @NonNull
  public final TextView mensagemPermissao;

  @NonNull
  public final TextView orientacao;

  /**
   * PreviewView is the androidx.camera view that displays a camera stream. The binding only holds
   * it; connecting a camera to it is left to the caller.
   */
  @NonNull
  public final PreviewView previewCamera;

  @NonNull
  public final TextView ultimaLeitura;

  /**
   * Reached only from bind after all five lookups succeed.
   */
  private FragmentLeitorCodigoBinding(@NonNull FrameLayout rootView,
      @NonNull Button botaoConcluir, @NonNull TextView mensagemPermissao,
      @NonNull TextView orientacao, @NonNull PreviewView previewCamera,
      @NonNull TextView ultimaLeitura) {
    this.rootView = rootView;
    this.botaoConcluir = botaoConcluir;
    this.mensagemPermissao = mensagemPermissao;
    this.orientacao = orientacao;
    this.previewCamera = previewCamera;
    this.ultimaLeitura = ultimaLeitura;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeitorCodigoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeitorCodigoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below, not by the inflater, so root stays the
    // layout's own FrameLayout. A true attachToParent needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_leitor_codigo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeitorCodigoBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID that failed. For
    // example, it holds R.id.previewCamera if the layout has no preview view. The code after the
    // block turns that ID into the exception message.
    missingId: {
      id = R.id.botaoConcluir;
      Button botaoConcluir = ViewBindings.findChildViewById(rootView, id);
      if (botaoConcluir == null) {
        break missingId;
      }

      id = R.id.mensagemPermissao;
      TextView mensagemPermissao = ViewBindings.findChildViewById(rootView, id);
      if (mensagemPermissao == null) {
        break missingId;
      }

      id = R.id.orientacao;
      TextView orientacao = ViewBindings.findChildViewById(rootView, id);
      if (orientacao == null) {
        break missingId;
      }

      id = R.id.previewCamera;
      PreviewView previewCamera = ViewBindings.findChildViewById(rootView, id);
      if (previewCamera == null) {
        break missingId;
      }

      id = R.id.ultimaLeitura;
      TextView ultimaLeitura = ViewBindings.findChildViewById(rootView, id);
      if (ultimaLeitura == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if the root passed to bind is of another
      // type.
      return new FragmentLeitorCodigoBinding((FrameLayout) rootView, botaoConcluir,
          mensagemPermissao, orientacao, previewCamera, ultimaLeitura);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
