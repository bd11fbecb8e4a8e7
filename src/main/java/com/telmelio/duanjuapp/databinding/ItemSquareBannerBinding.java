/*
 * Gives typed access to an image and three text views of the item_square_banner layout, whose root
 * must be a ConstraintLayout. Both inflate overloads inflate that layout and pass its root to
 * bind. bind finds categoryTv, descTv, imageView and nameTv in that order and throws on the first
 * one it cannot find, naming its resource id.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telmelio.duanjuapp.R;

public final class ItemSquareBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTv;

  @NonNull
  public final TextView descTv;

  /**
   * A ShapeableImageView, while ItemPlayerEpisodeBinding binds the same R.id.imageView to a
   * different class; each layout decides which class sits under that id.
   */
  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final TextView nameTv;

  /**
   * Private, so every instance comes from bind with all four views found.
   */
  private ItemSquareBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView categoryTv,
      @NonNull TextView descTv, @NonNull ShapeableImageView imageView, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.categoryTv = categoryTv;
    this.descTv = descTv;
    this.imageView = imageView;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this item's root rather than parent. A true
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_square_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareBannerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.categoryTv;
      TextView categoryTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTv == null) {
        break missingId;
      }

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

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // rootView is cast only after all four lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException only at this point.
      return new ItemSquareBannerBinding((ConstraintLayout) rootView, categoryTv, descTv, imageView,
          nameTv);
    }
    // If nameTv were missing, the message would end with its full name, such as
    // com.telmelio.duanjuapp:id/nameTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
