/*
 * Wraps the fragment_square_rec layout, whose root is a LinearLayout, and exposes its moreTv
 * TextView, its TabLayout and its ViewPager2. inflate creates the tree and delegates to bind. bind
 * checks the three ids in order and throws on the first absent one, so a caller never gets a
 * binding with a missing view.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.telmelio.duanjuapp.R;

public final class FragmentSquareRecBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final TabLayout tabLayout1;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Fields are final and assigned once here; the binding keeps no other state.
   */
  private FragmentSquareRecBinding(@NonNull LinearLayout rootView, @NonNull TextView moreTv, @NonNull TabLayout tabLayout1, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.moreTv = moreTv;
    this.tabLayout1 = tabLayout1;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquareRecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_square_rec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is public and also works on an already-built view that has these ids, so this inflate
    // is only one of two ways to get a binding.
    return bind(root);
  }

  @NonNull
  public static FragmentSquareRecBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for the report: with moreTv present and tabLayout1 missing, the exception
    // names tabLayout1 and viewPager is never looked up.
    missingId: {
      id = R.id.moreTv;
      TextView moreTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.tabLayout1;
      TabLayout tabLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout1 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView itself is not searched but cast, and a root other than LinearLayout throws
      // ClassCastException.
      return new FragmentSquareRecBinding((LinearLayout) rootView, moreTv, tabLayout1, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
