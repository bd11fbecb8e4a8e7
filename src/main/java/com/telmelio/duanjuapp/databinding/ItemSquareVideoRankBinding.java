/*
 * Binds the item_square_video_rank layout, exposing six views that bind looks up by id, plus
 * itemLayout, which is the root itself. bind checks the ids in a fixed order (categoryTv, descTv,
 * heatNumTv, imageView, nameTv, numTv) and builds the instance only if each one is found;
 * otherwise it throws with the name of the first id that failed. The inflate overloads only create
 * the view tree and delegate to bind, so the rules for a valid layout live in one place.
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

public final class ItemSquareVideoRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView heatNumTv;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView numTv;

  private ItemSquareVideoRankBinding(@NonNull ConstraintLayout rootView, @NonNull TextView categoryTv, @NonNull TextView descTv, @NonNull TextView heatNumTv, @NonNull ShapeableImageView imageView, @NonNull ConstraintLayout itemLayout, @NonNull TextView nameTv, @NonNull TextView numTv) {
    this.rootView = rootView;
    this.categoryTv = categoryTv;
    this.descTv = descTv;
    this.heatNumTv = heatNumTv;
    this.imageView = imageView;
    this.itemLayout = itemLayout;
    this.nameTv = nameTv;
    this.numTv = numTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareVideoRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareVideoRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below, so the returned view is the
    // item root.
    View root = inflater.inflate(R.layout.item_square_video_rank, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareVideoRankBinding bind(@NonNull View rootView) {
    // Holds the id most recently tried, so a break leaves it pointing at the view that was not
    // found.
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

      id = R.id.heatNumTv;
      TextView heatNumTv = ViewBindings.findChildViewById(rootView, id);
      if (heatNumTv == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so it is identical to rootView. If, for
      // example, categoryTv and descTv are found but heatNumTv is not, control leaves the block
      // before this line and the error names heatNumTv.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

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

      return new ItemSquareVideoRankBinding((ConstraintLayout) rootView, categoryTv, descTv, heatNumTv, imageView, itemLayout, nameTv, numTv);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
