/*
 * Inflates or wraps the activity_search layout and exposes its LinearLayout root and ten
 * descendant views as final fields: an EditText, three ImageViews, three LinearLayouts, two
 * RecyclerViews and a TextView. Inflation and binding are split, so the inflate overloads only
 * produce the tree and then call bind, which verifies that each of the ten ids exists before
 * constructing the object. Unlike most bindings in this package, the root type here is
 * LinearLayout, so getRoot and the cast in bind use that type.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Root container, typed LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView deleteKeywordsIv;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout historyRecordLayout;

  @NonNull
  public final LinearLayout noResultLayout;

  @NonNull
  public final RecyclerView recyclerViewHistory;

  @NonNull
  public final RecyclerView recyclerViewResult;

  @NonNull
  public final TextView searchTv;

  /**
   * Reached only from bind after all ten views were found, so no field is ever null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv, @NonNull ImageView deleteIv, @NonNull ImageView deleteKeywordsIv, @NonNull LinearLayout editLayout, @NonNull EditText editText, @NonNull LinearLayout historyRecordLayout, @NonNull LinearLayout noResultLayout, @NonNull RecyclerView recyclerViewHistory, @NonNull RecyclerView recyclerViewResult, @NonNull TextView searchTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.deleteIv = deleteIv;
    this.deleteKeywordsIv = deleteKeywordsIv;
    this.editLayout = editLayout;
    this.editText = editText;
    this.historyRecordLayout = historyRecordLayout;
    this.noResultLayout = noResultLayout;
    this.recyclerViewHistory = recyclerViewHistory;
    this.recyclerViewResult = recyclerViewResult;
    this.searchTv = searchTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens on the next lines, so inflate
    // returns the layout's own root rather than the parent, and bind always receives that root.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Searches run in field order, and the first null breaks out with id still holding that view's
    // id. For example, a layout lacking editText but having the four views before it ends with id
    // equal to R.id.editText.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.deleteIv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.deleteKeywordsIv;
      ImageView deleteKeywordsIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteKeywordsIv == null) {
        break missingId;
      }

      id = R.id.editLayout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.historyRecordLayout;
      LinearLayout historyRecordLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyRecordLayout == null) {
        break missingId;
      }

      id = R.id.noResultLayout;
      LinearLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewHistory;
      RecyclerView recyclerViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHistory == null) {
        break missingId;
      }

      id = R.id.recyclerViewResult;
      RecyclerView recyclerViewResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewResult == null) {
        break missingId;
      }

      id = R.id.searchTv;
      TextView searchTv = ViewBindings.findChildViewById(rootView, id);
      if (searchTv == null) {
        break missingId;
      }

      // Fails with ClassCastException if the bound root is not a LinearLayout.
      return new ActivitySearchBinding((LinearLayout) rootView, backIv, deleteIv, deleteKeywordsIv, editLayout, editText, historyRecordLayout, noResultLayout, recyclerViewHistory, recyclerViewResult, searchTv);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
