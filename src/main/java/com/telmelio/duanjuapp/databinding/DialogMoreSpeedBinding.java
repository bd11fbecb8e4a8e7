/*
 * Binds R.layout.dialog_more_speed. bind checks sixteen child ids in a fixed order (five
 * ImageViews, then five LinearLayouts, then six TextViews) and builds an instance holding them and
 * the LinearLayout root only when every one resolves. The fields form five groups sharing a suffix
 * (075x, 10x, 125x, 15x, 20x), with one ImageView, one LinearLayout and one TextView per suffix,
 * plus tvClose. Both inflate overloads create the hierarchy and delegate to bind.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telmelio.duanjuapp.R;

/**
 * Every field is final and set once by the private constructor. A binding therefore keeps the view
 * references found at bind time for its whole life.
 */
public final class DialogMoreSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img075x;

  @NonNull
  public final ImageView img10x;

  @NonNull
  public final ImageView img125x;

  @NonNull
  public final ImageView img15x;

  @NonNull
  public final ImageView img20x;

  @NonNull
  public final LinearLayout ll075x;

  @NonNull
  public final LinearLayout ll10x;

  @NonNull
  public final LinearLayout ll125x;

  @NonNull
  public final LinearLayout ll15x;

  @NonNull
  public final LinearLayout ll20x;

  @NonNull
  public final TextView tv075x;

  @NonNull
  public final TextView tv10x;

  @NonNull
  public final TextView tv125x;

  @NonNull
  public final TextView tv15x;

  @NonNull
  public final TextView tv20x;

  @NonNull
  public final TextView tvClose;

  /**
   * The arguments follow bind's lookup order, grouped by view type rather than by suffix. Adding a
   * view means adding a field, a parameter here and a lookup in bind, all kept in step.
   */
  private DialogMoreSpeedBinding(@NonNull LinearLayout rootView, @NonNull ImageView img075x, @NonNull ImageView img10x, @NonNull ImageView img125x, @NonNull ImageView img15x, @NonNull ImageView img20x, @NonNull LinearLayout ll075x, @NonNull LinearLayout ll10x, @NonNull LinearLayout ll125x, @NonNull LinearLayout ll15x, @NonNull LinearLayout ll20x, @NonNull TextView tv075x, @NonNull TextView tv10x, @NonNull TextView tv125x, @NonNull TextView tv15x, @NonNull TextView tv20x, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.img075x = img075x;
    this.img10x = img10x;
    this.img125x = img125x;
    this.img15x = img15x;
    this.img20x = img20x;
    this.ll075x = ll075x;
    this.ll10x = ll10x;
    this.ll125x = ll125x;
    this.ll15x = ll15x;
    this.ll20x = ll20x;
    this.tv075x = tv075x;
    this.tv10x = tv10x;
    this.tv125x = tv125x;
    this.tv15x = tv15x;
    this.tv20x = tv20x;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no LayoutParams for the root, so layout_ attributes on
    // the layout's root element are not applied until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build LayoutParams of the parent's type. Keeping
    // attachToRoot false means the returned View is the LinearLayout root itself.
    View root = inflater.inflate(R.layout.dialog_more_speed, parent, false);
    // If attachToParent is true, parent must be non-null; otherwise parent.addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreSpeedBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it still names the view that was
    // absent.
    int id;
    // Worked example: if ll_1_0x is missing, the five image lookups and ll_0_75x succeed. The
    // seventh lookup returns null and breaks out with id equal to R.id.ll_1_0x. Any later view
    // that is also missing, such as tv_close, goes unreported.
    missingId: {
      id = R.id.img_0_75x;
      ImageView img075x = ViewBindings.findChildViewById(rootView, id);
      if (img075x == null) {
        break missingId;
      }

      id = R.id.img_1_0x;
      ImageView img10x = ViewBindings.findChildViewById(rootView, id);
      if (img10x == null) {
        break missingId;
      }

      id = R.id.img_1_25x;
      ImageView img125x = ViewBindings.findChildViewById(rootView, id);
      if (img125x == null) {
        break missingId;
      }

      id = R.id.img_1_5x;
      ImageView img15x = ViewBindings.findChildViewById(rootView, id);
      if (img15x == null) {
        break missingId;
      }

      id = R.id.img_2_0x;
      ImageView img20x = ViewBindings.findChildViewById(rootView, id);
      if (img20x == null) {
        break missingId;
      }

      id = R.id.ll_0_75x;
      LinearLayout ll075x = ViewBindings.findChildViewById(rootView, id);
      if (ll075x == null) {
        break missingId;
      }

      id = R.id.ll_1_0x;
      LinearLayout ll10x = ViewBindings.findChildViewById(rootView, id);
      if (ll10x == null) {
        break missingId;
      }

      id = R.id.ll_1_25x;
      LinearLayout ll125x = ViewBindings.findChildViewById(rootView, id);
      if (ll125x == null) {
        break missingId;
      }

      id = R.id.ll_1_5x;
      LinearLayout ll15x = ViewBindings.findChildViewById(rootView, id);
      if (ll15x == null) {
        break missingId;
      }

      id = R.id.ll_2_0x;
      LinearLayout ll20x = ViewBindings.findChildViewById(rootView, id);
      if (ll20x == null) {
        break missingId;
      }

      id = R.id.tv_0_75x;
      TextView tv075x = ViewBindings.findChildViewById(rootView, id);
      if (tv075x == null) {
        break missingId;
      }

      id = R.id.tv_1_0x;
      TextView tv10x = ViewBindings.findChildViewById(rootView, id);
      if (tv10x == null) {
        break missingId;
      }

      id = R.id.tv_1_25x;
      TextView tv125x = ViewBindings.findChildViewById(rootView, id);
      if (tv125x == null) {
        break missingId;
      }

      id = R.id.tv_1_5x;
      TextView tv15x = ViewBindings.findChildViewById(rootView, id);
      if (tv15x == null) {
        break missingId;
      }

      id = R.id.tv_2_0x;
      TextView tv20x = ViewBindings.findChildViewById(rootView, id);
      if (tv20x == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new DialogMoreSpeedBinding((LinearLayout) rootView, img075x, img10x, img125x, img15x, img20x, ll075x, ll10x, ll125x, ll15x, ll20x, tv075x, tv10x, tv125x, tv15x, tv20x, tvClose);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message shows which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws here instead of returning, so a caller never receives a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
