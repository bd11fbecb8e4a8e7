/*
 * Binds the layout_code_login layout, the form shared by the full-screen and dialog SMS-code login
 * pages. VerifyCodeLoginActivity calls bind on the view with id codeLayout instead of inflating
 * it. bind needs a LinearLayout root holding six views: an agreement checkbox image, phone and
 * code inputs, the get-code and login buttons, and the agreement text. It checks them in field
 * order and throws a NullPointerException for the first one that is missing. The private
 * constructor only stores the views it receives.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

public final class LayoutCodeLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView agreeIv;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final TextView codeLoginTv;

  @NonNull
  public final TextView getCodeTv;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final TextView xieyiTv;

  private LayoutCodeLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView agreeIv, @NonNull EditText codeEdit, @NonNull TextView codeLoginTv, @NonNull TextView getCodeTv, @NonNull EditText phoneEdit, @NonNull TextView xieyiTv) {
    this.rootView = rootView;
    this.agreeIv = agreeIv;
    this.codeEdit = codeEdit;
    this.codeLoginTv = codeLoginTv;
    this.getCodeTv = getCodeTv;
    this.phoneEdit = phoneEdit;
    this.xieyiTv = xieyiTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent for its layout params without being attached.
    // addView attaches it only when asked, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.layout_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCodeLoginBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // The lookups run in a fixed order, agreeIv first and xieyiTv last, so only the first missing
    // view is reported even if several are absent.
    missingId: {
      id = R.id.agreeIv;
      ImageView agreeIv = ViewBindings.findChildViewById(rootView, id);
      if (agreeIv == null) {
        break missingId;
      }

      id = R.id.codeEdit;
      EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.codeLoginTv;
      TextView codeLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (codeLoginTv == null) {
        break missingId;
      }

      id = R.id.getCodeTv;
      TextView getCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (getCodeTv == null) {
        break missingId;
      }

      id = R.id.phoneEdit;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.xieyiTv;
      TextView xieyiTv = ViewBindings.findChildViewById(rootView, id);
      if (xieyiTv == null) {
        break missingId;
      }

      // The cast needs the root view to be a LinearLayout; any other root type fails here with a
      // ClassCastException, not the missing-view error.
      return new LayoutCodeLoginBinding((LinearLayout) rootView, agreeIv, codeEdit, codeLoginTv, getCodeTv, phoneEdit, xieyiTv);
    }
    // This line is reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
