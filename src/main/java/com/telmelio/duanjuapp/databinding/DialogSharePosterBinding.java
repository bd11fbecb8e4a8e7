/*
 * Binds the dialog_share_poster layout to typed references for its fourteen child views. The
 * inflate overloads create the tree, optionally attach it to a parent, and delegate to bind. bind
 * checks each child in a fixed order and constructs the binding only when all are present, so
 * every public field is non-null once an instance exists. Two children are RoundCornerImageView
 * from the imported SDK, and one field, layout_2, is filled from the id named layout rather than
 * from an id matching the field name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.sdk.open.aweme.ui.RoundCornerImageView;
import com.telmelio.duanjuapp.R;

/**
 * Immutable holder of the poster dialog's root and child views, created only through bind.
 */
public final class DialogSharePosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final LinearLayout doyin;

  /**
   * Typed as the SDK's RoundCornerImageView, so the layout must declare that exact class (or a
   * subclass) under this id, or assignment in bind fails with a cast error.
   */
  @NonNull
  public final RoundCornerImageView imageView;

  @NonNull
  public final LinearLayout itemLayout;

  /**
   * Filled from R.id.layout in bind. Searching for an id called layout_2 would find nothing.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final RoundCornerImageView logoIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView qrcodeIv;

  @NonNull
  public final TextView recStringTv;

  @NonNull
  public final LinearLayout savePicture;

  @NonNull
  public final LinearLayout wx;

  @NonNull
  public final LinearLayout wxFriends;

  /**
   * Private; bind passes values it has already null-checked, in the same order as the fields.
   */
  private DialogSharePosterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bottomIv,
      @NonNull ImageView closeIv, @NonNull TextView descTv, @NonNull LinearLayout doyin,
      @NonNull RoundCornerImageView imageView, @NonNull LinearLayout itemLayout,
      @NonNull ConstraintLayout layout_2, @NonNull RoundCornerImageView logoIv,
      @NonNull TextView nameTv, @NonNull ImageView qrcodeIv, @NonNull TextView recStringTv,
      @NonNull LinearLayout savePicture, @NonNull LinearLayout wx,
      @NonNull LinearLayout wxFriends) {
    this.rootView = rootView;
    this.bottomIv = bottomIv;
    this.closeIv = closeIv;
    this.descTv = descTv;
    this.doyin = doyin;
    this.imageView = imageView;
    this.itemLayout = itemLayout;
    this.layout_2 = layout_2;
    this.logoIv = logoIv;
    this.nameTv = nameTv;
    this.qrcodeIv = qrcodeIv;
    this.recStringTv = recStringTv;
    this.savePicture = savePicture;
    this.wx = wx;
    this.wxFriends = wxFriends;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSharePosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, then binds.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSharePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens separately below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_share_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the fourteen ids in order, setting id before each lookup so a break leaves it naming the
   * view that failed. For example, if bottomIv through imageView are found but itemLayout is
   * missing, id is R.id.itemLayout, the eight later lookups are skipped, and the exception reports
   * itemLayout's resource name.
   */
  @NonNull
  public static DialogSharePosterBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.bottomIv;
      ImageView bottomIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomIv == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.doyin;
      LinearLayout doyin = ViewBindings.findChildViewById(rootView, id);
      if (doyin == null) {
        break missingId;
      }

      id = R.id.imageView;
      RoundCornerImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      // The id is layout, while the local and field are layout2/layout_2; the error message would
      // name layout.
      id = R.id.layout;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.logoIv;
      RoundCornerImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.qrcodeIv;
      ImageView qrcodeIv = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeIv == null) {
        break missingId;
      }

      id = R.id.recStringTv;
      TextView recStringTv = ViewBindings.findChildViewById(rootView, id);
      if (recStringTv == null) {
        break missingId;
      }

      id = R.id.savePicture;
      LinearLayout savePicture = ViewBindings.findChildViewById(rootView, id);
      if (savePicture == null) {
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

      // Casts the root to ConstraintLayout, so this binding fits only a layout whose top element
      // is that type.
      return new DialogSharePosterBinding((ConstraintLayout) rootView, bottomIv, closeIv, descTv,
          doyin, imageView, itemLayout, layout2, logoIv, nameTv, qrcodeIv, recStringTv, savePicture,
          wx, wxFriends);
    }
    // Only reached by break. Converts the failing id to its resource name and reports it as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
