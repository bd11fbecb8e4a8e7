/*
 * Exposes the views of the fragment_teenager_square layout: a ConstraintLayout root with an
 * empty-result LinearLayout, a RecyclerView and a SmartRefreshLayout. inflate builds the tree and
 * always ends in bind. bind resolves the three children by id in order and either returns a fully
 * populated binding or throws for the first id not found.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.telmelio.duanjuapp.R;

public final class FragmentTeenagerSquareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout noResultLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Assigns each field once; the fields are final, so the same views stay bound for the life of
   * the instance.
   */
  private FragmentTeenagerSquareBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout noResultLayout, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.noResultLayout = noResultLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenagerSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeenagerSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false even when attachToParent is true, so the root is added
    // exactly once, by addView.
    View root = inflater.inflate(R.layout.fragment_teenager_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeenagerSquareBinding bind(@NonNull View rootView) {
    int id;
    // With noResultLayout and recyclerView found but refreshLayout missing, id ends as
    // R.id.refreshLayout and the break skips the constructor.
    missingId: {
      id = R.id.noResultLayout;
      LinearLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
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

      return new FragmentTeenagerSquareBinding((ConstraintLayout) rootView, noResultLayout, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name of that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
