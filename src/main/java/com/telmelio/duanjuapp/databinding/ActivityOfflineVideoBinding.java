/*
 * Gives direct access to the ten views of activity_offline_video under a ConstraintLayout root.
 * Among them are a title, back icon, manage and select-all texts, a delete bar with its text, a
 * cache RecyclerView, a tip text, a cache text and a no-result layout. inflate inflates the layout
 * without attaching it, adds it to the parent when asked, and always returns bind's result. bind
 * looks up the ten ids in alphabetical field order and stops at the first absent one to throw with
 * that id's name. When all ten are found, the private constructor stores them in final fields, so
 * callers never see a partly bound object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

public final class ActivityOfflineVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allSelectTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView manageTv;

  @NonNull
  public final LinearLayout noResultLayout;

  @NonNull
  public final RecyclerView recyclerViewCache;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView videoCacheTv;

  /**
   * Seven of the ten parameters are TextViews, so a swapped argument compiles and only shows up as
   * the wrong view behind a field.
   */
  private ActivityOfflineVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allSelectTv, @NonNull ImageView backIv, @NonNull LinearLayout deleteLayout, @NonNull TextView deleteTv, @NonNull TextView manageTv, @NonNull LinearLayout noResultLayout, @NonNull RecyclerView recyclerViewCache, @NonNull TextView tipTv, @NonNull TextView titleTv, @NonNull TextView videoCacheTv) {
    this.rootView = rootView;
    this.allSelectTv = allSelectTv;
    this.backIv = backIv;
    this.deleteLayout = deleteLayout;
    this.deleteTv = deleteTv;
    this.manageTv = manageTv;
    this.noResultLayout = noResultLayout;
    this.recyclerViewCache = recyclerViewCache;
    this.tipTv = tipTv;
    this.titleTv = titleTv;
    this.videoCacheTv = videoCacheTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately, so inflate's return value is the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_offline_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. If noResultLayout is absent, for example, five lookups have
    // already succeeded and id holds R.id.noResultLayout when the block is left.
    missingId: {
      id = R.id.allSelectTv;
      TextView allSelectTv = ViewBindings.findChildViewById(rootView, id);
      if (allSelectTv == null) {
        break missingId;
      }

      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.deleteLayout;
      // deleteLayout and noResultLayout are the two LinearLayout children this binding requires.
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.deleteTv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.manageTv;
      TextView manageTv = ViewBindings.findChildViewById(rootView, id);
      if (manageTv == null) {
        break missingId;
      }

      id = R.id.noResultLayout;
      LinearLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewCache;
      // The list's field is recyclerViewCache, matching R.id.recyclerViewCache.
      RecyclerView recyclerViewCache = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCache == null) {
        break missingId;
      }

      id = R.id.tipTv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.videoCacheTv;
      TextView videoCacheTv = ViewBindings.findChildViewById(rootView, id);
      if (videoCacheTv == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, and the root must be a
      // ConstraintLayout for the cast to succeed.
      return new ActivityOfflineVideoBinding((ConstraintLayout) rootView, allSelectTv, backIv, deleteLayout, deleteTv, manageTv, noResultLayout, recyclerViewCache, tipTv, titleTv, videoCacheTv);
    }
    // Only a break reaches here. The exception message carries the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
