/*
 * Binds the fragment_collect layout, whose root is a LinearLayout, to typed references for its
 * list, refresh container, two tab groups, empty-result area and header views. inflate creates the
 * tree and passes the root to bind, which checks fifteen child ids in order and throws on the
 * first that is absent. The main field is not looked up at all: it is the root itself, so main and
 * getRoot() return the same object. The refresh container is a SmartRefreshLayout, so the layout
 * must declare that class under refreshLayout.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Immutable holder of the fragment's root and sixteen view fields, constructed only in bind.
 */
public final class FragmentCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final AppCompatImageView loadingIv;

  /**
   * Same object as rootView; bind assigns it from the root instead of searching for a child id.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView manageTv;

  @NonNull
  public final LinearLayout noResultLayout;

  @NonNull
  public final ConstraintLayout onlyMyCollectLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as SmartRefreshLayout, so the view declared under refreshLayout must be that class or a
   * subclass.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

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
  public final TextView toSquareTv;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Private; bind supplies the root twice, once as rootView and once as main.
   */
  private FragmentCollectBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkIv,
      @NonNull AppCompatImageView loadingIv, @NonNull LinearLayout main,
      @NonNull TextView manageTv, @NonNull LinearLayout noResultLayout,
      @NonNull ConstraintLayout onlyMyCollectLayout, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout tab1,
      @NonNull ImageView tab1Iv, @NonNull TextView tab1Tv, @NonNull RelativeLayout tab2,
      @NonNull ImageView tab2Iv, @NonNull TextView tab2Tv, @NonNull TextView toSquareTv,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.checkIv = checkIv;
    this.loadingIv = loadingIv;
    this.main = main;
    this.manageTv = manageTv;
    this.noResultLayout = noResultLayout;
    this.onlyMyCollectLayout = onlyMyCollectLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tab1 = tab1;
    this.tab1Iv = tab1Iv;
    this.tab1Tv = tab1Tv;
    this.tab2 = tab2;
    this.tab2Iv = tab2Iv;
    this.tab2Tv = tab2Tv;
    this.toSquareTv = toSquareTv;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the root is only inflated and bound.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while attachment is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in declaration order and breaks out on the first null. For example, if every view
   * up to tab2 is found but tab2Iv is missing, id holds R.id.tab2Iv, and tab2Tv, toSquareTv and
   * topLayout are never looked up. The message then names tab2Iv's resource.
   */
  @NonNull
  public static FragmentCollectBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.checkIv;
      ImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.loadingIv;
      AppCompatImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      // No id is set here, so this step can never be the reported failure. The cast runs before
      // the remaining lookups, so a root that is not a LinearLayout throws ClassCastException
      // before any later missing child is reported.
      LinearLayout main = (LinearLayout) rootView;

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

      id = R.id.onlyMyCollectLayout;
      ConstraintLayout onlyMyCollectLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlyMyCollectLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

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

      id = R.id.toSquareTv;
      TextView toSquareTv = ViewBindings.findChildViewById(rootView, id);
      if (toSquareTv == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Casts the root a second time, so rootView and main end up as the same instance.
      return new FragmentCollectBinding((LinearLayout) rootView, checkIv, loadingIv, main, manageTv,
          noResultLayout, onlyMyCollectLayout, recyclerView, refreshLayout, tab1, tab1Iv, tab1Tv,
          tab2, tab2Iv, tab2Tv, toSquareTv, topLayout);
    }
    // Only reached by break; getResourceName turns id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
