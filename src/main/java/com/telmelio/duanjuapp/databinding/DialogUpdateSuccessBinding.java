/*
 * Binds the dialog_update_success layout to a ConstraintLayout root, two TextViews and a
 * RoundedCornerProgressBar. inflate creates the tree and passes it to bind, which either finds all
 * three children or throws an exception, naming the first missing id.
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
import com.telmelio.duanjuapp.utils.RoundedCornerProgressBar;

/**
 * Immutable holder for the update-success dialog views, created only through bind.
 */
public final class DialogUpdateSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final RoundedCornerProgressBar progressBar;

  @NonNull
  public final TextView titleTv;

  /**
   * Private; only bind constructs it, after confirming that all three children exist.
   */
  private DialogUpdateSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmTv, @NonNull RoundedCornerProgressBar progressBar,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.progressBar = progressBar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_update_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is confirmTv, progressBar, titleTv. If confirmTv is found but progressBar is not, the
   * message names progressBar, and titleTv is never looked up.
   */
  @NonNull
  public static DialogUpdateSuccessBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      RoundedCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a different root type throws ClassCastException here.
      return new DialogUpdateSuccessBinding((ConstraintLayout) rootView, confirmTv, progressBar,
          titleTv);
    }
    // Reached only by break, with id holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
