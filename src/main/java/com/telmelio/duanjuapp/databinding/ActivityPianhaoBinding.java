/*
 * Inflates or wraps the activity_pianhao layout and exposes its ConstraintLayout root plus twelve
 * child views as final typed fields, among them two RecyclerViews and a NestedScrollView. The
 * inflate overloads create the tree and delegate to bind. bind looks up every id beneath the given
 * root in a fixed order and builds the binding only when all twelve are present. A caller keeps
 * the returned object and reads views from its fields instead of searching the tree again.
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

public final class ActivityPianhaoBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only way to reach it, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView manView;

  @NonNull
  public final RecyclerView recyclerViewAge;

  @NonNull
  public final RecyclerView recyclerViewCategory;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView skipTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView womanView;

  /**
   * Private, so bind is the only way to obtain an instance, and it calls this only after every
   * lookup returned a view; that is what makes the NonNull markers on the public fields hold.
   */
  private ActivityPianhaoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView age, @NonNull ImageView backIv, @NonNull TextView category, @NonNull TextView manView, @NonNull RecyclerView recyclerViewAge, @NonNull RecyclerView recyclerViewCategory, @NonNull TextView saveTv, @NonNull NestedScrollView scrollView, @NonNull TextView sex, @NonNull TextView skipTv, @NonNull TextView titleTv, @NonNull TextView womanView) {
    this.rootView = rootView;
    this.age = age;
    this.backIv = backIv;
    this.category = category;
    this.manView = manView;
    this.recyclerViewAge = recyclerViewAge;
    this.recyclerViewCategory = recyclerViewCategory;
    this.saveTv = saveTv;
    this.scrollView = scrollView;
    this.sex = sex;
    this.skipTv = skipTv;
    this.titleTv = titleTv;
    this.womanView = womanView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPianhaoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPianhaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; the root is added to parent separately,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pianhao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPianhaoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every missing view into one exit. For example, if age and backIv are
    // found but no child has id category, the break leaves id equal to R.id.category, and the
    // message after the block names that resource.
    missingId: {
      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.manView;
      TextView manView = ViewBindings.findChildViewById(rootView, id);
      if (manView == null) {
        break missingId;
      }

      id = R.id.recyclerViewAge;
      RecyclerView recyclerViewAge = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAge == null) {
        break missingId;
      }

      id = R.id.recyclerViewCategory;
      RecyclerView recyclerViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCategory == null) {
        break missingId;
      }

      id = R.id.saveTv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.skipTv;
      TextView skipTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.womanView;
      TextView womanView = ViewBindings.findChildViewById(rootView, id);
      if (womanView == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException instead of the NullPointerException below.
      return new ActivityPianhaoBinding((ConstraintLayout) rootView, age, backIv, category, manView, recyclerViewAge, recyclerViewCategory, saveTv, scrollView, sex, skipTv, titleTv, womanView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
