/*
 * Inflates or wraps the activity_set_teenager_pwd layout and holds its ConstraintLayout root with
 * five child views, one of them the project's own VerificationCodeView. The inflate overloads
 * build the tree and call bind, which checks the five ids in order and throws on the first one
 * missing. A successfully built instance keeps the same view references for its whole life.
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
import com.telmelio.duanjuapp.utils.VerificationCodeView;

public final class ActivitySetTeenagerPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final VerificationCodeView verificationCodeView;

  /**
   * Only bind calls this, with every argument already found non-null.
   */
  private ActivitySetTeenagerPwdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv, @NonNull TextView nextTv, @NonNull TextView tipTv, @NonNull TextView titleTv, @NonNull VerificationCodeView verificationCodeView) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.nextTv = nextTv;
    this.tipTv = tipTv;
    this.titleTv = titleTv;
    this.verificationCodeView = verificationCodeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetTeenagerPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetTeenagerPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that inflate returns the layout's own root rather than
    // parent; it is then added to parent when asked.
    View root = inflater.inflate(R.layout.activity_set_teenager_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetTeenagerPwdBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so the exception below can name the id that stopped
    // binding.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.nextTv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.tipTv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.verificationCodeView;
      // findChildViewById is generic, so a view with this id but of another class fails here with
      // ClassCastException rather than returning null.
      VerificationCodeView verificationCodeView = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeView == null) {
        break missingId;
      }

      return new ActivitySetTeenagerPwdBinding((ConstraintLayout) rootView, backIv, nextTv, tipTv, titleTv, verificationCodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
