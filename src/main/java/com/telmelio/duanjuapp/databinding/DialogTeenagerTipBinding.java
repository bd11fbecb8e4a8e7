/*
 * Binds R.layout.dialog_teenager_tip: a ConstraintLayout root that must contain cancelTv and
 * confirmTv. bind checks them in that order and throws a NullPointerException naming the first one
 * missing; both inflate overloads create the tree and forward it to bind.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

public final class DialogTeenagerTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  /**
   * Private, so instances exist only after both lookups in bind succeed.
   */
  private DialogTeenagerTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv, @NonNull TextView confirmTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeenagerTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeenagerTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as the root, while a given parent still supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.dialog_teenager_tip, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeenagerTipBinding bind(@NonNull View rootView) {
    int id;
    // If cancelTv is absent, confirmTv is not looked up, so R.id.cancelTv is the id reported even
    // if both are missing.
    missingId: {
      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogTeenagerTipBinding((ConstraintLayout) rootView, cancelTv, confirmTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
