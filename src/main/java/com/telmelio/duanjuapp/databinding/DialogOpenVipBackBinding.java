/*
 * Binds R.layout.dialog_open_vip_back to six typed views under a ConstraintLayout root: three
 * ImageViews, two TextViews and a nested ConstraintLayout. The inflate overloads create the
 * hierarchy and pass its root to bind. bind resolves each id in the order the fields are declared
 * and fails with a NullPointerException naming the first id it cannot find.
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

public final class DialogOpenVipBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView image;

  /**
   * Found by R.id.layout inside the root and held apart from rootView; getRoot returns rootView,
   * not this view.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView tipsIv;

  /**
   * Private, so the only way to obtain an instance is through bind or the inflate methods that
   * call it.
   */
  private DialogOpenVipBackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv, @NonNull TextView confirmTv, @NonNull TextView contentTv, @NonNull ImageView image, @NonNull ConstraintLayout layout, @NonNull ImageView tipsIv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.contentTv = contentTv;
    this.image = image;
    this.layout = layout;
    this.tipsIv = tipsIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenVipBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller is responsible for placing getRoot into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenVipBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root even when a parent is
    // supplied; any attaching is done on the next lines.
    View root = inflater.inflate(R.layout.dialog_open_vip_back, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenVipBackBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Worked example: if only tipsIv is absent, the first five lookups succeed. The sixth returns
    // null and breaks out with id set to R.id.tipsIv, which the message below then names.
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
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

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tipsIv;
      ImageView tipsIv = ViewBindings.findChildViewById(rootView, id);
      if (tipsIv == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a view other than a
      // ConstraintLayout.
      return new DialogOpenVipBackBinding((ConstraintLayout) rootView, closeIv, confirmTv, contentTv, image, layout, tipsIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
