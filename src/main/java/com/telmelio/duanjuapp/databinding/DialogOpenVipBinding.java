/*
 * Binds the dialog_open_vip layout to typed references so callers can reach its thirteen child
 * views without repeated lookups. inflate builds the view tree without attaching it, attaches it
 * only if asked, and then hands the root to bind. bind resolves every child by id in a fixed
 * order. It either returns an instance holding all of them or throws, naming the first id it could
 * not find. All fields are final and set once, so a caller keeps one binding per inflated tree and
 * reads the public fields directly.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

/**
 * Holds the root plus one final field per required child view. The private constructor sets each
 * field once, and bind is its only caller.
 */
public final class DialogOpenVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout alipayLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView cancelTv;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final TextView openTv;

  @NonNull
  public final LinearLayout quanyi;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextView userXieyiTv;

  @NonNull
  public final LinearLayout wxPayLayout;

  @NonNull
  public final TextView xufeiXieyiTv;

  /**
   * Private so that every instance comes from bind, which has already confirmed that none of these
   * arguments is null.
   */
  private DialogOpenVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alipayLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull ImageView cancelTv, @NonNull TextView centerText, @NonNull TextView openTv,
      @NonNull LinearLayout quanyi, @NonNull RecyclerView recyclerView, @NonNull TextView text1,
      @NonNull TextView titleTv, @NonNull ImageView topImage, @NonNull TextView userXieyiTv,
      @NonNull LinearLayout wxPayLayout, @NonNull TextView xufeiXieyiTv) {
    this.rootView = rootView;
    this.alipayLayout = alipayLayout;
    this.bottomLayout = bottomLayout;
    this.cancelTv = cancelTv;
    this.centerText = centerText;
    this.openTv = openTv;
    this.quanyi = quanyi;
    this.recyclerView = recyclerView;
    this.text1 = text1;
    this.titleTv = titleTv;
    this.topImage = topImage;
    this.userXieyiTv = userXieyiTv;
    this.wxPayLayout = wxPayLayout;
    this.xufeiXieyiTv = xufeiXieyiTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout params from it, while false keeps
    // the inflater from attaching it. When attachToParent is true, parent must be non-null because
    // addView is called on it next.
    View root = inflater.inflate(R.layout.dialog_open_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in declaration order inside the labeled block, and the first null result
   * breaks out with id still set to that view's id. For example, if alipayLayout and bottomLayout
   * are found but cancelTv is not, id holds R.id.cancelTv. The remaining ten lookups never run,
   * and the message names cancelTv's resource. Lookups search below rootView.
   */
  @NonNull
  public static DialogOpenVipBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.alipayLayout;
      LinearLayout alipayLayout = ViewBindings.findChildViewById(rootView, id);
      if (alipayLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancelTv;
      ImageView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.centerText;
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.openTv;
      TextView openTv = ViewBindings.findChildViewById(rootView, id);
      if (openTv == null) {
        break missingId;
      }

      id = R.id.quanyi;
      LinearLayout quanyi = ViewBindings.findChildViewById(rootView, id);
      if (quanyi == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.userXieyiTv;
      TextView userXieyiTv = ViewBindings.findChildViewById(rootView, id);
      if (userXieyiTv == null) {
        break missingId;
      }

      id = R.id.wxPayLayout;
      LinearLayout wxPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (wxPayLayout == null) {
        break missingId;
      }

      id = R.id.xufeiXieyiTv;
      TextView xufeiXieyiTv = ViewBindings.findChildViewById(rootView, id);
      if (xufeiXieyiTv == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout. Any other root type fails here
      // with ClassCastException, but only after every child lookup has succeeded.
      return new DialogOpenVipBinding((ConstraintLayout) rootView, alipayLayout, bottomLayout,
          cancelTv, centerText, openTv, quanyi, recyclerView, text1, titleTv, topImage, userXieyiTv,
          wxPayLayout, xufeiXieyiTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
