/*
 * Inflates or wraps the activity_vip_center layout and keeps its ConstraintLayout root with nine
 * descendant views as final fields, among them a Material ShapeableImageView, a RecyclerView and a
 * nested ConstraintLayout. The inflate overloads produce the tree and call bind. bind looks up the
 * nine ids in field order and either constructs the binding with all of them or throws, naming the
 * first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telmelio.duanjuapp.R;

public final class ActivityVipCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ShapeableImageView headIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTv;

  /**
   * A ConstraintLayout below the root, distinct from rootView even though both share the type.
   */
  @NonNull
  public final ConstraintLayout vipCardLayout;

  @NonNull
  public final TextView vipEndTimeTv;

  @NonNull
  public final TextView vipNameTv;

  /**
   * Called only from bind once all nine views are found, so every field is non-null.
   */
  private ActivityVipCenterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allTv, @NonNull ImageView backIv, @NonNull ShapeableImageView headIv, @NonNull TextView nameTv, @NonNull RecyclerView recyclerView, @NonNull TextView titleTv, @NonNull ConstraintLayout vipCardLayout, @NonNull TextView vipEndTimeTv, @NonNull TextView vipNameTv) {
    this.rootView = rootView;
    this.allTv = allTv;
    this.backIv = backIv;
    this.headIv = headIv;
    this.nameTv = nameTv;
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
    this.vipCardLayout = vipCardLayout;
    this.vipEndTimeTv = vipEndTimeTv;
    this.vipNameTv = vipNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params while attaching stays false,
    // so the layout's root, not parent, comes back; a true attachToParent then requires parent to
    // be non-null for addView.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is reassigned before every search so that a break reports the right one. For
    // example, a layout missing headIv but holding allTv and backIv leaves id at R.id.headIv.
    missingId: {
      id = R.id.allTv;
      TextView allTv = ViewBindings.findChildViewById(rootView, id);
      if (allTv == null) {
        break missingId;
      }

      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.headIv;
      // The generic lookup inserts a cast to ShapeableImageView, so a view with this id but of
      // another class throws ClassCastException here.
      ShapeableImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.vipCardLayout;
      ConstraintLayout vipCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipCardLayout == null) {
        break missingId;
      }

      id = R.id.vipEndTimeTv;
      TextView vipEndTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (vipEndTimeTv == null) {
        break missingId;
      }

      id = R.id.vipNameTv;
      TextView vipNameTv = ViewBindings.findChildViewById(rootView, id);
      if (vipNameTv == null) {
        break missingId;
      }

      return new ActivityVipCenterBinding((ConstraintLayout) rootView, allTv, backIv, headIv, nameTv, recyclerView, titleTv, vipCardLayout, vipEndTimeTv, vipNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
