/*
 * Binds R.layout.item_os_item, a LinearLayout root holding two TextViews, to typed fields. inflate
 * loads the layout and hands its root to bind, which finds both TextViews by id and builds the
 * binding only if each one is present.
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

public final class ItemOsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textoComplemento;

  @NonNull
  public final TextView textoLinha;

  private ItemOsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textoComplemento,
      @NonNull TextView textoLinha) {
    this.rootView = rootView;
    this.textoComplemento = textoComplemento;
    this.textoLinha = textoLinha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false, so the inflater uses parent only for layout attributes. addView runs
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_os_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOsItemBinding bind(@NonNull View rootView) {
    int id;
    // If textoComplemento is found but textoLinha is not, id is left as R.id.textoLinha and the
    // thrown message names it.
    missingId: {
      id = R.id.textoComplemento;
      TextView textoComplemento = ViewBindings.findChildViewById(rootView, id);
      if (textoComplemento == null) {
        break missingId;
      }

      id = R.id.textoLinha;
      TextView textoLinha = ViewBindings.findChildViewById(rootView, id);
      if (textoLinha == null) {
        break missingId;
      }

      // Cast without a check: a root of another class throws ClassCastException.
      return new ItemOsItemBinding((LinearLayout) rootView, textoComplemento, textoLinha);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
