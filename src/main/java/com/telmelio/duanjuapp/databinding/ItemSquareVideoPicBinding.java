/*
 * Binds the item_square_video_pic layout, and imageView is the only child it looks up. The root
 * ConstraintLayout serves as both rootView and itemLayout. The inflate methods inflate the layout
 * and hand the root to bind, which either returns a complete instance or throws naming the missing
 * id.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telmelio.duanjuapp.R;

public final class ItemSquareVideoPicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final ConstraintLayout itemLayout;

  private ItemSquareVideoPicBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView imageView, @NonNull ConstraintLayout itemLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareVideoPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareVideoPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand, so that the inflated root, not the parent, reaches
    // bind.
    View root = inflater.inflate(R.layout.item_square_video_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareVideoPicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Same object as rootView; a root of any other type fails this cast with ClassCastException
      // before the constructor runs.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      return new ItemSquareVideoPicBinding((ConstraintLayout) rootView, imageView, itemLayout);
    }
    // Reached only by breaking out after the imageView lookup returned null, so id holds
    // R.id.imageView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
