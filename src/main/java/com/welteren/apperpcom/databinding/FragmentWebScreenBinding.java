/*
 * Gives typed access to a layout that has a FrameLayout area and a ProgressBar under a
 * ConstraintLayout root. Either inflate overload inflates R.layout.fragment_web_screen and passes
 * the root to bind, which looks up both children by id and throws an exception naming the first
 * absent one.
 */
package com.welteren.apperpcom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welteren.apperpcom.R;

public final class FragmentWebScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout areaWeb;

  @NonNull
  public final ProgressBar progresso;

  private FragmentWebScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout areaWeb, @NonNull ProgressBar progresso) {
    this.rootView = rootView;
    this.areaWeb = areaWeb;
    this.progresso = progresso;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here. The view is added to parent only when attachToParent is true,
    // and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_web_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view. For example, if
    // areaWeb is found but progresso is not, the message names R.id.progresso.
    missingId: {
      id = R.id.areaWeb;
      FrameLayout areaWeb = ViewBindings.findChildViewById(rootView, id);
      if (areaWeb == null) {
        break missingId;
      }

      id = R.id.progresso;
      ProgressBar progresso = ViewBindings.findChildViewById(rootView, id);
      if (progresso == null) {
        break missingId;
      }

      return new FragmentWebScreenBinding((ConstraintLayout) rootView, areaWeb, progresso);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
