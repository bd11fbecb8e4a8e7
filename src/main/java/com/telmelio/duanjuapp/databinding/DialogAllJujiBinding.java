/*
 * Wraps the views of R.layout.dialog_all_juji in typed final fields. Both inflate overloads
 * produce the layout root and hand it to bind. bind looks up two TextViews and two RecyclerViews
 * by id and builds an instance only when all four are found. Callers then reach the root through
 * getRoot and the children through the public fields.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

/**
 * The all-episodes bottom sheet: header, tabs of 30 and the episode grid.
 */
public final class DialogAllJujiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allNumTv;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final RecyclerView recyclerViewJuji;

  @NonNull
  public final RecyclerView recyclerViewJujiTab;

  /**
   * Private, so every instance comes from bind, after each of the four lookups has returned
   * non-null.
   */
  private DialogAllJujiBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allNumTv, @NonNull TextView closeTv, @NonNull RecyclerView recyclerViewJuji, @NonNull RecyclerView recyclerViewJujiTab) {
    this.rootView = rootView;
    this.allNumTv = allNumTv;
    this.closeTv = closeTv;
    this.recyclerViewJuji = recyclerViewJuji;
    this.recyclerViewJujiTab = recyclerViewJujiTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAllJujiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because parent.addView is called on it
   * directly; with a null parent that call throws NullPointerException.
   */
  @NonNull
  public static DialogAllJujiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the View returned is the layout's own root
    // rather than the parent, which is what bind expects. The parent, when given, still supplies
    // the LayoutParams for that root.
    View root = inflater.inflate(R.layout.dialog_all_juji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAllJujiBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // The first null lookup breaks out of this block and skips the constructor. For example, if
    // allNumTv and closeTv were both absent, the lookup would stop at allNumTv and only its id
    // would be reported.
    missingId: {
      id = R.id.allNumTv;
      TextView allNumTv = ViewBindings.findChildViewById(rootView, id);
      if (allNumTv == null) {
        break missingId;
      }

      id = R.id.closeTv;
      TextView closeTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.recyclerViewJuji;
      RecyclerView recyclerViewJuji = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewJuji == null) {
        break missingId;
      }

      id = R.id.recyclerViewJujiTab;
      RecyclerView recyclerViewJujiTab = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewJujiTab == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a ConstraintLayout.
      return new DialogAllJujiBinding((ConstraintLayout) rootView, allNumTv, closeTv, recyclerViewJuji, recyclerViewJujiTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
