/*
 * Binds the item_vip_center_video layout to an image, a name TextView and a tag ImageView inside a
 * ConstraintLayout root. Both inflate overloads end in bind. bind resolves the three children by
 * id, throws on the first one missing, and otherwise returns a binding whose fields are final.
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

public final class ItemVipCenterVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView tagIv;

  /**
   * Private, so every instance comes from bind with all three views already found.
   */
  private ItemVipCenterVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView imageView, @NonNull TextView nameTv, @NonNull ImageView tagIv) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.nameTv = nameTv;
    this.tagIv = tagIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipCenterVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipCenterVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the item root; addView below attaches
    // it when asked.
    View root = inflater.inflate(R.layout.item_vip_center_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipCenterVideoBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup for the error message after the block.
    int id;
    missingId: {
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

      // tagIv is the last lookup, so its absence is reported only once imageView and nameTv have
      // been found.
      id = R.id.tagIv;
      ImageView tagIv = ViewBindings.findChildViewById(rootView, id);
      if (tagIv == null) {
        break missingId;
      }

      // The root is not checked until this cast; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ItemVipCenterVideoBinding((ConstraintLayout) rootView, imageView, nameTv, tagIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
