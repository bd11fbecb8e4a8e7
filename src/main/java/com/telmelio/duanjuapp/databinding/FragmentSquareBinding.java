/*
 * Binds the fragment_square layout's views to typed final fields, among them a Banner, a
 * ViewFlipper and four tab groups, each with a container, an icon and a label. inflate builds the
 * tree and passes its root to bind, and bind may also be called on an existing root. Every id is
 * resolved beneath the root in a fixed order, and the first missing one aborts with its resource
 * name, so a returned binding has no null fields. The root is exposed twice, through getRoot and
 * through the main field, and both hold the same ConstraintLayout.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telmelio.duanjuapp.R;
import com.youth.banner.Banner;

public final class FragmentSquareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ConstraintLayout floatingLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ShapeableImageView imageView;

  /**
   * Holds the same object as rootView. bind fills it by casting the root rather than by an id
   * lookup, so main and getRoot() always return one view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView playTv;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final RelativeLayout tab1;

  @NonNull
  public final ImageView tab1Iv;

  @NonNull
  public final TextView tab1Tv;

  @NonNull
  public final RelativeLayout tab2;

  @NonNull
  public final ImageView tab2Iv;

  @NonNull
  public final TextView tab2Tv;

  @NonNull
  public final RelativeLayout tab3;

  @NonNull
  public final ImageView tab3Iv;

  @NonNull
  public final TextView tab3Tv;

  @NonNull
  public final RelativeLayout tab4;

  @NonNull
  public final ImageView tab4Iv;

  @NonNull
  public final TextView tab4Tv;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Private. bind passes the same root object for both the rootView and main parameters.
   */
  private FragmentSquareBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ImageView closeIv, @NonNull TextView descTv,
      @NonNull ConstraintLayout floatingLayout, @NonNull FrameLayout frameLayout,
      @NonNull ShapeableImageView imageView, @NonNull ConstraintLayout main,
      @NonNull TextView nameTv, @NonNull TextView playTv, @NonNull ImageView searchIv,
      @NonNull ConstraintLayout searchLayout, @NonNull RelativeLayout tab1,
      @NonNull ImageView tab1Iv, @NonNull TextView tab1Tv, @NonNull RelativeLayout tab2,
      @NonNull ImageView tab2Iv, @NonNull TextView tab2Tv, @NonNull RelativeLayout tab3,
      @NonNull ImageView tab3Iv, @NonNull TextView tab3Tv, @NonNull RelativeLayout tab4,
      @NonNull ImageView tab4Iv, @NonNull TextView tab4Tv, @NonNull LinearLayout topLayout,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.banner = banner;
    this.closeIv = closeIv;
    this.descTv = descTv;
    this.floatingLayout = floatingLayout;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.main = main;
    this.nameTv = nameTv;
    this.playTv = playTv;
    this.searchIv = searchIv;
    this.searchLayout = searchLayout;
    this.tab1 = tab1;
    this.tab1Iv = tab1Iv;
    this.tab1Tv = tab1Tv;
    this.tab2 = tab2;
    this.tab2Iv = tab2Iv;
    this.tab2Tv = tab2Tv;
    this.tab3 = tab3;
    this.tab3Iv = tab3Iv;
    this.tab3Tv = tab3Tv;
    this.tab4 = tab4;
    this.tab4Iv = tab4Iv;
    this.tab4Tv = tab4Tv;
    this.topLayout = topLayout;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes become params for that parent. attachToRoot
    // false keeps the returned view the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_square, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquareBinding bind(@NonNull View rootView) {
    // After a break, id holds the id whose lookup returned null. For example, with both banner and
    // viewFlipper absent, banner is reported, because it is checked first.
    int id;
    missingId: {
      id = R.id.banner;
      // Banner comes from an outside library. If the view with this id is of another class, the
      // assignment throws ClassCastException instead of reaching the missing-id path.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.floatingLayout;
      ConstraintLayout floatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatingLayout == null) {
        break missingId;
      }

      // The layout id is frame_layout, which maps to the camelCase field frameLayout.
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById only looks beneath
      // rootView. There is no null check: if the root is not a ConstraintLayout, this throws
      // ClassCastException after the first six lookups have succeeded.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.playTv;
      TextView playTv = ViewBindings.findChildViewById(rootView, id);
      if (playTv == null) {
        break missingId;
      }

      id = R.id.searchIv;
      ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // Each tab takes three lookups, container, then icon, then label, repeated for tab1 through
      // tab4. A missing piece of any tab stops the whole bind.
      id = R.id.tab1;
      RelativeLayout tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab1Iv;
      ImageView tab1Iv = ViewBindings.findChildViewById(rootView, id);
      if (tab1Iv == null) {
        break missingId;
      }

      id = R.id.tab1Tv;
      TextView tab1Tv = ViewBindings.findChildViewById(rootView, id);
      if (tab1Tv == null) {
        break missingId;
      }

      id = R.id.tab2;
      RelativeLayout tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab2Iv;
      ImageView tab2Iv = ViewBindings.findChildViewById(rootView, id);
      if (tab2Iv == null) {
        break missingId;
      }

      id = R.id.tab2Tv;
      TextView tab2Tv = ViewBindings.findChildViewById(rootView, id);
      if (tab2Tv == null) {
        break missingId;
      }

      id = R.id.tab3;
      RelativeLayout tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.tab3Iv;
      ImageView tab3Iv = ViewBindings.findChildViewById(rootView, id);
      if (tab3Iv == null) {
        break missingId;
      }

      id = R.id.tab3Tv;
      TextView tab3Tv = ViewBindings.findChildViewById(rootView, id);
      if (tab3Tv == null) {
        break missingId;
      }

      id = R.id.tab4;
      RelativeLayout tab4 = ViewBindings.findChildViewById(rootView, id);
      if (tab4 == null) {
        break missingId;
      }

      id = R.id.tab4Iv;
      ImageView tab4Iv = ViewBindings.findChildViewById(rootView, id);
      if (tab4Iv == null) {
        break missingId;
      }

      id = R.id.tab4Tv;
      TextView tab4Tv = ViewBindings.findChildViewById(rootView, id);
      if (tab4Tv == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      // The last required view. Passing this check means all 24 child lookups succeeded.
      if (viewFlipper == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field; it is the same object already held in
      // main.
      return new FragmentSquareBinding((ConstraintLayout) rootView, banner, closeIv, descTv,
          floatingLayout, frameLayout, imageView, main, nameTv, playTv, searchIv, searchLayout,
          tab1, tab1Iv, tab1Tv, tab2, tab2Iv, tab2Tv, tab3, tab3Iv, tab3Tv, tab4, tab4Iv, tab4Tv,
          topLayout, viewFlipper);
    }
    // Turns the failing id into its full package:type/entry resource name, so the message names
    // the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
