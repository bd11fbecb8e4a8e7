/*
 * Binds R.layout.dialog_share: a ConstraintLayout root, a cancel TextView and four LinearLayout
 * entries. The inflate overloads create the view tree and pass its root to bind. bind checks each
 * id in declaration order and constructs the binding only when all five are found; otherwise it
 * throws a NullPointerException that names the first id it could not find.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

/**
 * The share sheet: Douyin, WeChat, Moments, poster and cancel.
 */
public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * The name is kept exactly as it appears in the layout id R.id.doyin; renaming it here requires
   * renaming the id too.
   */
  @NonNull
  public final LinearLayout doyin;

  @NonNull
  public final LinearLayout sharePoster;

  @NonNull
  public final LinearLayout wx;

  @NonNull
  public final LinearLayout wxFriends;

  /**
   * Private; the fields are final, so the entries cannot be swapped after bind returns.
   */
  private DialogShareBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel, @NonNull LinearLayout doyin, @NonNull LinearLayout sharePoster, @NonNull LinearLayout wx, @NonNull LinearLayout wxFriends) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.doyin = doyin;
    this.sharePoster = sharePoster;
    this.wx = wx;
    this.wxFriends = wxFriends;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes produce no LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the root that bind casts.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    // A null parent combined with attachToParent true makes this addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Worked example: with sharePoster missing, cancel and doyin resolve, the third lookup breaks
    // out with id equal to R.id.sharePoster, and wx and wxFriends are never checked.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.doyin;
      LinearLayout doyin = ViewBindings.findChildViewById(rootView, id);
      if (doyin == null) {
        break missingId;
      }

      id = R.id.sharePoster;
      LinearLayout sharePoster = ViewBindings.findChildViewById(rootView, id);
      if (sharePoster == null) {
        break missingId;
      }

      id = R.id.wx;
      LinearLayout wx = ViewBindings.findChildViewById(rootView, id);
      if (wx == null) {
        break missingId;
      }

      id = R.id.wxFriends;
      LinearLayout wxFriends = ViewBindings.findChildViewById(rootView, id);
      if (wxFriends == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogShareBinding((ConstraintLayout) rootView, cancel, doyin, sharePoster, wx, wxFriends);
    }
    // getResourceName produces a package:id/entry name, so the message shows the missing entry by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
