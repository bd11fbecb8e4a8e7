/*
 * Binds the item_video_details_juji layout, whose root is a FrameLayout rather than a
 * ConstraintLayout. bind looks up four child views by id, including a ConstraintLayout and a plain
 * View, and returns an instance only if all four are present. getRoot returns the FrameLayout, so
 * callers that add the cell to a parent get that type.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

/**
 * One episode cell of the details page. The cell background view has the id layout and, as in
 * the other bindings of this app, the field name layout_2.
 */
public final class ItemVideoDetailsJujiBinding implements ViewBinding {
  /**
   * Typed FrameLayout, so bind casts the root to FrameLayout, and a root of any other type fails
   * that cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final ImageView lockIv;

  /**
   * Held as a plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View playingView;

  @NonNull
  public final TextView textView;

  private ItemVideoDetailsJujiBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout layout_2, @NonNull ImageView lockIv, @NonNull View playingView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
    this.lockIv = lockIv;
    this.playingView = playingView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailsJujiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailsJujiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the FrameLayout root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_video_details_juji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailsJujiBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      // Looked up by id because, unlike the itemLayout fields in other bindings, this
      // ConstraintLayout is a child of the root, not the root itself.
      id = R.id.layout;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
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

      // The root cast happens only after all four lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ItemVideoDetailsJujiBinding((FrameLayout) rootView, layout2, lockIv, playingView, textView);
    }
    // If lockIv is missing, id is R.id.lockIv here, and the lookups for playingView and textView
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
