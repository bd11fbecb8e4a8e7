/*
 * Binds the fragment_player_show layout's views to typed fields, either after inflating that
 * layout or from a root the caller already has. bind looks up nine ids in order and throws, naming
 * the first one it cannot find, so every returned field is non-null. getRoot gives back the root
 * ConstraintLayout.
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

public final class FragmentPlayerShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeFloatIv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llDetailTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvMoreSpeed;

  @NonNull
  public final ImageView vipFloatIv;

  @NonNull
  public final ConstraintLayout vipFloatLayout;

  /**
   * Only bind calls this, after confirming that each view exists. The values are stored as given.
   */
  private FragmentPlayerShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeFloatIv, @NonNull ImageView ivBack, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llDetailTitle, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvBack, @NonNull TextView tvMoreSpeed, @NonNull ImageView vipFloatIv,
      @NonNull ConstraintLayout vipFloatLayout) {
    this.rootView = rootView;
    this.closeFloatIv = closeFloatIv;
    this.ivBack = ivBack;
    this.ivSearch = ivSearch;
    this.llDetailTitle = llDetailTitle;
    this.recyclerView = recyclerView;
    this.tvBack = tvBack;
    this.tvMoreSpeed = tvMoreSpeed;
    this.vipFloatIv = vipFloatIv;
    this.vipFloatLayout = vipFloatLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's own root, which bind
    // needs. When asked, attaching is done by the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_player_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerShowBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves this block with id still set to that view's id, so lookup order
    // decides which view is named when several are missing.
    missingId: {
      id = R.id.closeFloatIv;
      // findChildViewById searches beneath rootView only; the root itself is never matched by id.
      ImageView closeFloatIv = ViewBindings.findChildViewById(rootView, id);
      if (closeFloatIv == null) {
        break missingId;
      }

      // Ids here are snake_case (iv_back) while the fields are camelCase (ivBack), so search the
      // layout file by the id form.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_detail_title;
      LinearLayout llDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (llDetailTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_more_speed;
      TextView tvMoreSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreSpeed == null) {
        break missingId;
      }

      id = R.id.vipFloatIv;
      ImageView vipFloatIv = ViewBindings.findChildViewById(rootView, id);
      if (vipFloatIv == null) {
        break missingId;
      }

      id = R.id.vipFloatLayout;
      // Also a ConstraintLayout, but looked up below the root like the other views; only the root
      // is obtained by a cast.
      ConstraintLayout vipFloatLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipFloatLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new FragmentPlayerShowBinding((ConstraintLayout) rootView, closeFloatIv, ivBack,
          ivSearch, llDetailTitle, recyclerView, tvBack, tvMoreSpeed, vipFloatIv, vipFloatLayout);
    }
    // Converts the failing numeric id to its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
