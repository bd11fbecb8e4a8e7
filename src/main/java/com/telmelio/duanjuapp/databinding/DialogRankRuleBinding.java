/*
 * Binds R.layout.dialog_rank_rule, a LinearLayout root holding three TextViews. The inflate
 * overloads create the tree and hand its root to bind. bind looks up confirmTv, contentTv and
 * titleTv in that order and builds an instance only if all three are present; otherwise it throws
 * a NullPointerException naming the first missing id.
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

import com.telmelio.duanjuapp.R;

public final class DialogRankRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, and the fields are final, so an instance holds exactly the views found when bind ran.
   */
  private DialogRankRuleBinding(@NonNull LinearLayout rootView, @NonNull TextView confirmTv, @NonNull TextView contentTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.contentTv = contentTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRankRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no LayoutParams are generated for the root here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRankRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's LayoutParams; attaching is left to the next lines
    // so bind gets the root view.
    View root = inflater.inflate(R.layout.dialog_rank_rule, parent, false);
    // Calling with attachToParent true and a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRankRuleBinding bind(@NonNull View rootView) {
    int id;
    // Worked example: if only titleTv is missing, confirmTv and contentTv resolve, the third
    // lookup breaks out, and id equals R.id.titleTv.
    missingId: {
      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogRankRuleBinding((LinearLayout) rootView, confirmTv, contentTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
