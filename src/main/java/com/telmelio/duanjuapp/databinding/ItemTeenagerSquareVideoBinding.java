/*
 * Binds the item_teenager_square_video layout to three typed child views: an ImageView cover and
 * two TextViews. Every instance is created through bind, which finds each child by id below the
 * root and throws a NullPointerException naming the first id it cannot find. Unlike the square
 * video bindings, no field other than rootView refers back to the root.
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

public final class ItemTeenagerSquareVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView numTv;

  private ItemTeenagerSquareVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverImage, @NonNull TextView nameTv, @NonNull TextView numTv) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.nameTv = nameTv;
    this.numTv = numTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeenagerSquareVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeenagerSquareVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the inflater returns the item root; when attaching
    // is asked for, addView does it.
    View root = inflater.inflate(R.layout.item_teenager_square_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeenagerSquareVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // coverImage is typed as a plain ImageView, so any ImageView subclass in the layout is
      // accepted.
      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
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

      // The root is cast without a lookup; a root that is not a ConstraintLayout fails here with
      // ClassCastException even though all three children were found.
      return new ItemTeenagerSquareVideoBinding((ConstraintLayout) rootView, coverImage, nameTv, numTv);
    }
    // id still holds the value that failed, for example R.id.numTv when only the last lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
