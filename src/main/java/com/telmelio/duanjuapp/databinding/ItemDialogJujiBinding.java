/*
 * Binds the item_dialog_juji layout: a ConstraintLayout root containing an inner ConstraintLayout,
 * a lock ImageView, a plain View named playingView and a TextView. inflate produces the tree and
 * delegates to bind. bind looks up the four children by id in order and returns a binding only
 * when all are present. The first missing one ends the search with a NullPointerException.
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

public final class ItemDialogJujiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView lockIv;

  /**
   * Typed as a plain View, so bind accepts any view class under this id.
   */
  @NonNull
  public final View playingView;

  @NonNull
  public final TextView textView;

  private ItemDialogJujiBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout, @NonNull ImageView lockIv, @NonNull View playingView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.layout = layout;
    this.lockIv = lockIv;
    this.playingView = playingView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogJujiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogJujiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the root is attached by addView when
    // requested.
    View root = inflater.inflate(R.layout.item_dialog_juji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogJujiBinding bind(@NonNull View rootView) {
    int id;
    // id follows the lookup order layout, lockIv, playingView, textView. If lockIv is absent, the
    // error names lockIv and the remaining two are not searched.
    missingId: {
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.lockIv;
      ImageView lockIv = ViewBindings.findChildViewById(rootView, id);
      if (lockIv == null) {
        break missingId;
      }

      id = R.id.playingView;
      View playingView = ViewBindings.findChildViewById(rootView, id);
      if (playingView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The outer root is cast here and is a separate object from the inner layout field found by
      // id.
      return new ItemDialogJujiBinding((ConstraintLayout) rootView, layout, lockIv, playingView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
