/*
 * Binds the item_vip_price_dialog layout, exposing six TextViews and one ImageView from under a
 * ConstraintLayout root. bind resolves the seven children in a fixed order and stops at the first
 * one that is absent, throwing a NullPointerException that names it. When all seven are found, it
 * passes them, with the cast root, to the private constructor. The inflate methods only create the
 * view tree and, on request, attach it to a parent before delegating to bind.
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

public final class ItemVipPriceDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView originalPriceTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final ImageView selectedIv;

  @NonNull
  public final TextView tagTv;

  /**
   * Bound like the other TextViews and looked up last in bind.
   */
  @NonNull
  public final TextView yuan;

  private ItemVipPriceDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView descTv, @NonNull TextView nameTv, @NonNull TextView originalPriceTv, @NonNull TextView priceTv, @NonNull ImageView selectedIv, @NonNull TextView tagTv, @NonNull TextView yuan) {
    this.rootView = rootView;
    this.descTv = descTv;
    this.nameTv = nameTv;
    this.originalPriceTv = originalPriceTv;
    this.priceTv = priceTv;
    this.selectedIv = selectedIv;
    this.tagTv = tagTv;
    this.yuan = yuan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipPriceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipPriceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the inflater returns the item root instead of parent.
    View root = inflater.inflate(R.layout.item_vip_price_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipPriceDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // The block ends in a return, so the code after it runs only when a break leaves the block.
    missingId: {
      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // descTv and nameTv have been found by this point; a null here leaves id equal to
      // R.id.originalPriceTv.
      id = R.id.originalPriceTv;
      TextView originalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTv == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.selectedIv;
      ImageView selectedIv = ViewBindings.findChildViewById(rootView, id);
      if (selectedIv == null) {
        break missingId;
      }

      id = R.id.tagTv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      // Last of the seven lookups; a null here means every other view was found.
      id = R.id.yuan;
      TextView yuan = ViewBindings.findChildViewById(rootView, id);
      if (yuan == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed.
      return new ItemVipPriceDialogBinding((ConstraintLayout) rootView, descTv, nameTv, originalPriceTv, priceTv, selectedIv, tagTv, yuan);
    }
    // For instance, a layout lacking only tagTv passes the lookups from descTv through selectedIv,
    // breaks with id set to R.id.tagTv, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
