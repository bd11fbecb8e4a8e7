/*
 * Inflates the activity_video_details layout or wraps an already inflated one, and keeps its
 * ConstraintLayout root with ten descendant views as final fields. The inflate overloads create
 * the tree and hand it to bind. bind searches for each id in a fixed order and constructs the
 * binding only if all ten are present; otherwise it throws a NullPointerException carrying the
 * name of the first absent id.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

/**
 * Views of the drama details page: cover, name, state, categories, description, episode row and
 * the "guess you like" grid.
 */
public final class ActivityVideoDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed ConstraintLayout because bind casts the bound root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allJujiTv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RecyclerView recyclerViewCategory;

  @NonNull
  public final RecyclerView recyclerViewGuess;

  @NonNull
  public final RecyclerView recyclerViewJuji;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvUpdateState;

  /**
   * Private, so instances come only from bind, which calls this after every lookup succeeded; the
   * public fields can therefore be read without null checks.
   */
  private ActivityVideoDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allJujiTv, @NonNull ImageView backIv, @NonNull ImageView coverImage, @NonNull TextView descTv, @NonNull TextView nameTv, @NonNull RecyclerView recyclerViewCategory, @NonNull RecyclerView recyclerViewGuess, @NonNull RecyclerView recyclerViewJuji, @NonNull NestedScrollView scrollView, @NonNull TextView tvUpdateState) {
    this.rootView = rootView;
    this.allJujiTv = allJujiTv;
    this.backIv = backIv;
    this.coverImage = coverImage;
    this.descTv = descTv;
    this.nameTv = nameTv;
    this.recyclerViewCategory = recyclerViewCategory;
    this.recyclerViewGuess = recyclerViewGuess;
    this.recyclerViewJuji = recyclerViewJuji;
    this.scrollView = scrollView;
    this.tvUpdateState = tvUpdateState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the root then has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so inflate returns the layout's root instead
    // of parent; when attachment is wanted it is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDetailsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Every failed lookup breaks out of this block to the same error path. For example, with all
    // views present except recyclerViewGuess, six lookups succeed and the seventh breaks with id
    // at R.id.recyclerViewGuess.
    missingId: {
      id = R.id.allJujiTv;
      TextView allJujiTv = ViewBindings.findChildViewById(rootView, id);
      if (allJujiTv == null) {
        break missingId;
      }

      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.recyclerViewCategory;
      RecyclerView recyclerViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCategory == null) {
        break missingId;
      }

      id = R.id.recyclerViewGuess;
      RecyclerView recyclerViewGuess = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGuess == null) {
        break missingId;
      }

      id = R.id.recyclerViewJuji;
      RecyclerView recyclerViewJuji = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewJuji == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The resource id tv_update_state maps to the camel-case field tvUpdateState.
      id = R.id.tv_update_state;
      TextView tvUpdateState = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateState == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root class fails here with
      // ClassCastException.
      return new ActivityVideoDetailsBinding((ConstraintLayout) rootView, allJujiTv, backIv, coverImage, descTv, nameTv, recyclerViewCategory, recyclerViewGuess, recyclerViewJuji, scrollView, tvUpdateState);
    }
    // getResourceName produces the readable package:type/entry form of the numeric id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
