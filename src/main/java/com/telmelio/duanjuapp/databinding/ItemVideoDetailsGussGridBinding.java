/*
 * Binds the item_video_details_guss_grid layout to five typed views under a ConstraintLayout root:
 * four TextViews and one ImageView. bind is the single place where these views are resolved, and
 * both inflate overloads call it on the freshly inflated root. An instance exists only when every
 * view was found, which is why each public field can be marked NonNull.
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

/**
 * One ranked cell of the "guess you like" grid.
 */
public final class ItemVideoDetailsGussGridBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot when the cell is added to its container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTv;

  @NonNull
  public final TextView heatNumTv;

  @NonNull
  public final TextView hotRankTv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameTv;

  private ItemVideoDetailsGussGridBinding(@NonNull ConstraintLayout rootView, @NonNull TextView categoryTv, @NonNull TextView heatNumTv, @NonNull TextView hotRankTv, @NonNull ImageView imageView, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.categoryTv = categoryTv;
    this.heatNumTv = heatNumTv;
    this.hotRankTv = hotRankTv;
    this.imageView = imageView;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailsGussGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailsGussGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns this cell's root rather than parent.
    View root = inflater.inflate(R.layout.item_video_details_guss_grid, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailsGussGridBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // A break from this labelled block skips the constructor and falls through to the error path
    // below.
    missingId: {
      id = R.id.categoryTv;
      TextView categoryTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTv == null) {
        break missingId;
      }

      id = R.id.heatNumTv;
      TextView heatNumTv = ViewBindings.findChildViewById(rootView, id);
      if (heatNumTv == null) {
        break missingId;
      }

      id = R.id.hotRankTv;
      TextView hotRankTv = ViewBindings.findChildViewById(rootView, id);
      if (hotRankTv == null) {
        break missingId;
      }

      id = R.id.imageView;
      // Declared as a plain ImageView, unlike the ShapeableImageView fields in several other item
      // bindings, so the layout's view only needs to be an ImageView.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      return new ItemVideoDetailsGussGridBinding((ConstraintLayout) rootView, categoryTv, heatNumTv, hotRankTv, imageView, nameTv);
    }
    // For a missing hotRankTv, the lookups for categoryTv and heatNumTv succeed, id is set to
    // R.id.hotRankTv, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
