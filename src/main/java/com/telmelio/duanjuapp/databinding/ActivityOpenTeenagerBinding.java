/*
 * Inflates or wraps the activity_open_teenager layout and keeps typed references to its
 * ConstraintLayout root and three child views. Both inflate overloads build the view tree and pass
 * it to bind, while callers that already own a tree call bind directly. bind is the single place
 * where the required ids are checked and the instance is built, and the fields never change
 * afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

public final class ActivityOpenTeenagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView closeTeenagerTv;

  @NonNull
  public final TextView openTeenagerTv;

  private ActivityOpenTeenagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv, @NonNull TextView closeTeenagerTv, @NonNull TextView openTeenagerTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.closeTeenagerTv = closeTeenagerTv;
    this.openTeenagerTv = openTeenagerTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenTeenagerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflated root no parent-derived layout params and attaches it
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenTeenagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching is
    // always done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_open_teenager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenTeenagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id naming the
    // first view that was not found.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.closeTeenagerTv;
      TextView closeTeenagerTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTeenagerTv == null) {
        break missingId;
      }

      id = R.id.openTeenagerTv;
      TextView openTeenagerTv = ViewBindings.findChildViewById(rootView, id);
      if (openTeenagerTv == null) {
        break missingId;
      }

      return new ActivityOpenTeenagerBinding((ConstraintLayout) rootView, backIv, closeTeenagerTv, openTeenagerTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
