/*
 * Inflates or wraps the activity_teenager_main layout and exposes its ConstraintLayout root, a
 * RadioGroup, two RadioButtons and a FrameLayout as final fields. inflate produces the tree and
 * defers to bind, which requires all four ids to be present below the root before it constructs
 * the binding.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

public final class ActivityTeenagerMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton buttonMine;

  @NonNull
  public final RadioButton buttonSquare;

  /**
   * Bound from the resource id fl_content; the field name is that id turned into camel case.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final RadioGroup radioGroup;

  private ActivityTeenagerMainBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton buttonMine, @NonNull RadioButton buttonSquare, @NonNull FrameLayout flContent, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.buttonMine = buttonMine;
    this.buttonSquare = buttonSquare;
    this.flContent = flContent;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeenagerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeenagerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand keeps the inflated root as the value passed to bind;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_teenager_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeenagerMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups do not depend on nesting: each search covers all descendants of the root, so the
    // buttons are found whether or not they sit inside radioGroup.
    missingId: {
      id = R.id.buttonMine;
      RadioButton buttonMine = ViewBindings.findChildViewById(rootView, id);
      if (buttonMine == null) {
        break missingId;
      }

      id = R.id.buttonSquare;
      RadioButton buttonSquare = ViewBindings.findChildViewById(rootView, id);
      if (buttonSquare == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new ActivityTeenagerMainBinding((ConstraintLayout) rootView, buttonMine, buttonSquare, flContent, radioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
