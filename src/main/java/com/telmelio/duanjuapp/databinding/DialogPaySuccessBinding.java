/*
 * Binds R.layout.dialog_pay_success. bind resolves an ImageView, three TextViews and a nested
 * ConstraintLayout in declaration order, then wraps them with the ConstraintLayout root. The
 * inflate overloads only create the view tree and forward it to bind. A missing id ends bind with
 * a NullPointerException that names that id.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

public final class DialogPaySuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView contentTv;

  /**
   * A ConstraintLayout child found by R.id.layout, separate from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView titleTv;

  /**
   * Private; each field is assigned exactly once here and cannot change afterwards.
   */
  private DialogPaySuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundIv, @NonNull TextView confirmTv, @NonNull TextView contentTv, @NonNull ConstraintLayout layout, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backgroundIv = backgroundIv;
    this.confirmTv = confirmTv;
    this.contentTv = contentTv;
    this.layout = layout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into LayoutParams at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams; attachToRoot false keeps the returned View equal
    // to the layout root.
    View root = inflater.inflate(R.layout.dialog_pay_success, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaySuccessBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Worked example: if contentTv is missing, backgroundIv and confirmTv resolve first. The third
    // lookup breaks out of the block with id equal to R.id.contentTv, so layout and titleTv are
    // not checked.
    missingId: {
      id = R.id.backgroundIv;
      ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type.
      return new DialogPaySuccessBinding((ConstraintLayout) rootView, backgroundIv, confirmTv, contentTv, layout, titleTv);
    }
    // The id converts to a package:id/entry name, so the exception text names the layout entry
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
