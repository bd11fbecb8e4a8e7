/*
 * Wraps activity_delete_account_commit, whose only required view is deleteCompleteTv. inflate
 * inflates the layout detached, adds it to a parent on request, and then calls bind. bind checks
 * that the one view exists, casts the root to ConstraintLayout, and builds the object; otherwise
 * it throws, naming the id.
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

public final class ActivityDeleteAccountCommitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteCompleteTv;

  private ActivityDeleteAccountCommitBinding(@NonNull ConstraintLayout rootView, @NonNull TextView deleteCompleteTv) {
    this.rootView = rootView;
    this.deleteCompleteTv = deleteCompleteTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountCommitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached means bind receives this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_delete_account_commit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountCommitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup, a failure always reports deleteCompleteTv.
      id = R.id.deleteCompleteTv;
      TextView deleteCompleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteCompleteTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw.
      return new ActivityDeleteAccountCommitBinding((ConstraintLayout) rootView, deleteCompleteTv);
    }
    // The resource name of the failing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
