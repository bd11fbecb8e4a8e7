/*
 * Binds the floating playback window: a FrameLayout root holding a close button and a media3
 * PlayerView. The root is exposed twice, as getRoot and as floatingLayout, so callers can move or
 * resize the window through a named field. bind needs both children; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

/**
 * The small overlay window of background playback; the root is also floatingLayout.
 */
public final class LayoutFloatingWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final FrameLayout floatingLayout;

  @NonNull
  public final PlayerView playerView;

  private LayoutFloatingWindowBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeIv, @NonNull FrameLayout floatingLayout, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.floatingLayout = floatingLayout;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with the parent only for layout params; attaching happens through
    // addView, so the root returned here is the layout's own FrameLayout.
    View root = inflater.inflate(R.layout.layout_floating_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingWindowBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.closeIv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // The field playerView comes from the layout id player_view. Renaming the id in the XML
      // breaks this lookup, not the Java field name.
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // floatingLayout is not looked up by id. ViewBindings.findChildViewById searches only the
      // children of rootView, so the root's own id would not be found there. The same root is
      // therefore passed in for both parameters.
      return new LayoutFloatingWindowBinding((FrameLayout) rootView, closeIv, (FrameLayout) rootView, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
