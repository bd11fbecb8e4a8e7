/*
 * Binds the fragment_square_rank layout, rooted in a RelativeLayout, to typed fields: a loading
 * image, a rank-rule TextView, a RecyclerView and a SmartRefreshLayout. Both inflate overloads end
 * in bind. bind resolves the four children by id in a fixed order and only then calls the private
 * constructor, so no field is ever left unset.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telmelio.duanjuapp.R;

public final class FragmentSquareRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView loadingIv;

  @NonNull
  public final TextView rankRuleTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Reached only from bind, once every child has been found.
   */
  private FragmentSquareRankBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView loadingIv, @NonNull TextView rankRuleTv, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.loadingIv = loadingIv;
    this.rankRuleTv = rankRuleTv;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquareRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container-based layout params and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The parent, when given, is used for layout
    // params, and addView attaches afterwards only on request.
    View root = inflater.inflate(R.layout.fragment_square_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquareRankBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and reaches the throw with id still
    // holding the id that failed. For example, id is R.id.rankRuleTv when only the loading image
    // was found.
    missingId: {
      id = R.id.loadingIv;
      AppCompatImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      id = R.id.rankRuleTv;
      TextView rankRuleTv = ViewBindings.findChildViewById(rootView, id);
      if (rankRuleTv == null) {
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

      return new FragmentSquareRankBinding((RelativeLayout) rootView, loadingIv, rankRuleTv, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
