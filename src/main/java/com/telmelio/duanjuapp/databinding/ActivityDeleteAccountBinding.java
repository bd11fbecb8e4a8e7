/*
 * Binds activity_delete_account: a back icon, a phone text, a verification-code input, the text
 * that requests a code, and a commit text. inflate inflates the layout without attaching it, adds
 * it to the parent if asked, and returns bind's result. bind checks the five ids in a fixed order
 * and stops at the first missing one to throw. Otherwise it passes all five views to the private
 * constructor, so every field is non-null afterwards.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView commitTv;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final TextView getVerifyCodeTv;

  @NonNull
  public final TextView phoneTv;

  /**
   * The arguments must keep this order. Several are TextViews, so passing them in the wrong order
   * would still compile.
   */
  private ActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv, @NonNull TextView commitTv, @NonNull EditText editCode, @NonNull TextView getVerifyCodeTv, @NonNull TextView phoneTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.commitTv = commitTv;
    this.editCode = editCode;
    this.getVerifyCodeTv = getVerifyCodeTv;
    this.phoneTv = phoneTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here on purpose, so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so leaving the block early keeps the id of the missing view
    // for the message below.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.commitTv;
      TextView commitTv = ViewBindings.findChildViewById(rootView, id);
      if (commitTv == null) {
        break missingId;
      }

      id = R.id.editCode;
      // editCode is found as an EditText, so the layout must declare a view of that type under
      // this id.
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.getVerifyCodeTv;
      TextView getVerifyCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (getVerifyCodeTv == null) {
        break missingId;
      }

      id = R.id.phoneTv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and any other root class throws here.
      return new ActivityDeleteAccountBinding((ConstraintLayout) rootView, backIv, commitTv, editCode, getVerifyCodeTv, phoneTv);
    }
    // Reached only after a break, and the exception names the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
