/*
 * Binds the fragment_teenager_mine layout, rooted in a ConstraintLayout, and exposes two
 * TextViews, closeTeenagerTv and idTv. inflate produces the tree and delegates to bind, which
 * finds both by id and throws a NullPointerException naming the first one absent.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

public final class FragmentTeenagerMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeTeenagerTv;

  @NonNull
  public final TextView idTv;

  /**
   * Only bind calls this, so both TextViews are always non-null.
   */
  private FragmentTeenagerMineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView closeTeenagerTv, @NonNull TextView idTv) {
    this.rootView = rootView;
    this.closeTeenagerTv = closeTeenagerTv;
    this.idTv = idTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenagerMineBinding inflate(@NonNull LayoutInflater inflater) {
    // The resulting root is detached; add getRoot() to a container to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeenagerMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. A given parent only shapes the layout params, and addView attaches
    // when requested.
    View root = inflater.inflate(R.layout.fragment_teenager_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeenagerMineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched first, so if both views are missing the error names closeTeenagerTv.
      id = R.id.closeTeenagerTv;
      TextView closeTeenagerTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTeenagerTv == null) {
        break missingId;
      }

      id = R.id.idTv;
      TextView idTv = ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new FragmentTeenagerMineBinding((ConstraintLayout) rootView, closeTeenagerTv, idTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
