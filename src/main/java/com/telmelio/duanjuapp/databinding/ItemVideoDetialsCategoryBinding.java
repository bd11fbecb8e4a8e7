/*
 * Wraps the item_video_detials_category layout as a view binding: both inflate overloads inflate
 * the layout and pass its root to bind, which casts that root to TextView and stores it in the two
 * fields.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

/**
 * Binding for a layout whose only bound view is the root TextView, so rootView and textView are
 * the same object.
 */
public final class ItemVideoDetialsCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private ItemVideoDetialsCategoryBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetialsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root layout parameters from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetialsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps the returned root as the inflated view;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video_detials_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetialsCategoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    TextView textView = (TextView) rootView;

    return new ItemVideoDetialsCategoryBinding((TextView) rootView, textView);
  }
}
