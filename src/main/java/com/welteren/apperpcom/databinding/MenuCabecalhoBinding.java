/*
 * Binds the menu_cabecalho layout's root LinearLayout and its two TextViews, cabecalhoEmpresa and
 * cabecalhoUsuario. Both inflate overloads hand the inflated root to bind, which looks up each
 * child by id and stops at the first one that is missing.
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

public final class MenuCabecalhoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cabecalhoEmpresa;

  @NonNull
  public final TextView cabecalhoUsuario;

  private MenuCabecalhoBinding(@NonNull LinearLayout rootView, @NonNull TextView cabecalhoEmpresa,
      @NonNull TextView cabecalhoUsuario) {
    this.rootView = rootView;
    this.cabecalhoEmpresa = cabecalhoEmpresa;
    this.cabecalhoUsuario = cabecalhoUsuario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCabecalhoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCabecalhoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps root as the
    // layout's own root, which bind casts to LinearLayout; passing true to inflate would return
    // the parent instead.
    View root = inflater.inflate(R.layout.menu_cabecalho, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCabecalhoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets any failed lookup jump to the shared error path with id still holding
    // the missing view's id, so a missing cabecalhoUsuario is reported by its own resource name.
    missingId: {
      id = R.id.cabecalhoEmpresa;
      TextView cabecalhoEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (cabecalhoEmpresa == null) {
        break missingId;
      }

      id = R.id.cabecalhoUsuario;
      TextView cabecalhoUsuario = ViewBindings.findChildViewById(rootView, id);
      if (cabecalhoUsuario == null) {
        break missingId;
      }

      // The cast expects the menu_cabecalho root; any other view type throws ClassCastException
      // here.
      return new MenuCabecalhoBinding((LinearLayout) rootView, cabecalhoEmpresa, cabecalhoUsuario);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
