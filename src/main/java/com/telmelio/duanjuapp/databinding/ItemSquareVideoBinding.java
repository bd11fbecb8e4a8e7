/*
 * Holds typed references to the views of the item_square_video layout, so callers reach them
 * without repeated lookups. Callers either inflate the layout through one of the inflate methods
 * or pass an already inflated root to bind. Both paths end in bind, which looks up each required
 * child by id and builds the instance only when all of them are present. The root must be a
 * ConstraintLayout, and itemLayout refers to that same root object rather than to a separate
 * child.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.telmelio.duanjuapp.R;

public final class ItemSquareVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same object that is stored in itemLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView tagIv;

  @NonNull
  public final TextView zhuijuNumTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemSquareVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView descTv, @NonNull ShapeableImageView imageView, @NonNull ConstraintLayout itemLayout, @NonNull TextView nameTv, @NonNull ImageView tagIv, @NonNull TextView zhuijuNumTv) {
    this.rootView = rootView;
    this.descTv = descTv;
    this.imageView = imageView;
    this.itemLayout = itemLayout;
    this.nameTv = nameTv;
    this.tagIv = tagIv;
    this.zhuijuNumTv = zhuijuNumTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent instead of the inflated root, and bind needs the root. parent is still passed so the
    // root's layout params are generated for that container.
    View root = inflater.inflate(R.layout.item_square_video, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareVideoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break out of the labelled block, it names the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // No lookup here: the layout's root itself serves as itemLayout, since findChildViewById
      // searches only below the root. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.tagIv;
      ImageView tagIv = ViewBindings.findChildViewById(rootView, id);
      if (tagIv == null) {
        break missingId;
      }

      id = R.id.zhuijuNumTv;
      TextView zhuijuNumTv = ViewBindings.findChildViewById(rootView, id);
      if (zhuijuNumTv == null) {
        break missingId;
      }

      return new ItemSquareVideoBinding((ConstraintLayout) rootView, descTv, imageView, itemLayout, nameTv, tagIv, zhuijuNumTv);
    }
    // Only the first missing view is reported, because the lookups stop at the first null.
    // getResourceName gives the full package:type/entry name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
