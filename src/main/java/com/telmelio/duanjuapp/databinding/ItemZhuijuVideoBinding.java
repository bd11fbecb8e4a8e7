/*
 * Gives typed access to the views of the item_zhuiju_video layout: a ConstraintLayout root holding
 * an ImageView, a ShapeableImageView and two TextViews. Both inflate overloads end in bind. bind
 * looks up each child by id and builds the binding only when all four are found; otherwise it
 * throws a NullPointerException naming the first id that is missing. The fields are final and set
 * once in the private constructor, so one binding always refers to the views of one inflated tree.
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

public final class ItemZhuijuVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView numTv;

  private ItemZhuijuVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkIv, @NonNull ShapeableImageView imageView, @NonNull TextView nameTv, @NonNull TextView numTv) {
    this.rootView = rootView;
    this.checkIv = checkIv;
    this.imageView = imageView;
    this.nameTv = nameTv;
    this.numTv = numTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZhuijuVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZhuijuVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attaching is left to
    // addView. This way the returned root is the inflated view itself, not the parent that inflate
    // returns when it attaches.
    View root = inflater.inflate(R.layout.item_zhuiju_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZhuijuVideoBinding bind(@NonNull View rootView) {
    // id holds the id looked up last, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below; the return inside
    // it is reached only when every view was found.
    missingId: {
      id = R.id.checkIv;
      ImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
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

      id = R.id.numTv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      return new ItemZhuijuVideoBinding((ConstraintLayout) rootView, checkIv, imageView, nameTv, numTv);
    }
    // The numeric id is turned into its resource name for the message, for example
    // "com.telmelio.duanjuapp:id/nameTv" when nameTv is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
