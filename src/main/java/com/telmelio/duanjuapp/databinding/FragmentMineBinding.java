/*
 * Binds the views of the fragment_mine layout to typed final fields, so callers reach them without
 * their own findViewById calls. A caller either calls inflate, which inflates the layout and hands
 * its root to bind, or calls bind directly on a root it already holds. bind looks up every
 * required id in a fixed order and throws with that id's resource name if one is absent. A
 * returned object therefore has every field filled, and getRoot returns the ConstraintLayout that
 * holds the whole tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.telmelio.duanjuapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns this same instance rather than a copy or a child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView feedbackTv;

  @NonNull
  public final ShapeableImageView headIv;

  @NonNull
  public final ImageView huangguanIv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final TextView kefuTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LinearLayout noResultLayout;

  @NonNull
  public final TextView offlineVideoTv;

  @NonNull
  public final ImageView openVipIv;

  @NonNull
  public final TextView openVipTipTv;

  @NonNull
  public final TextView pianhaoTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView settingTv;

  @NonNull
  public final LinearLayout tabLayout1;

  @NonNull
  public final LinearLayout tabLayout2;

  @NonNull
  public final TextView toSquareTv;

  @NonNull
  public final TextView vipCenterTv;

  @NonNull
  public final TextView vipEndTimeTv;

  @NonNull
  public final ImageView vipIv;

  @NonNull
  public final ConstraintLayout vipLayout;

  @NonNull
  public final TextView vipNameTv;

  @NonNull
  public final ImageView vipTextIv;

  @NonNull
  public final TextView xihuan;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found under rootView; the constructor itself only stores the references and checks nothing.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView feedbackTv,
      @NonNull ShapeableImageView headIv, @NonNull ImageView huangguanIv, @NonNull TextView idTv,
      @NonNull TextView kefuTv, @NonNull TextView loginTv, @NonNull TextView moreTv,
      @NonNull TextView nameTv, @NonNull LinearLayout noResultLayout,
      @NonNull TextView offlineVideoTv, @NonNull ImageView openVipIv,
      @NonNull TextView openVipTipTv, @NonNull TextView pianhaoTv, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView settingTv,
      @NonNull LinearLayout tabLayout1, @NonNull LinearLayout tabLayout2,
      @NonNull TextView toSquareTv, @NonNull TextView vipCenterTv, @NonNull TextView vipEndTimeTv,
      @NonNull ImageView vipIv, @NonNull ConstraintLayout vipLayout, @NonNull TextView vipNameTv,
      @NonNull ImageView vipTextIv, @NonNull TextView xihuan) {
    this.rootView = rootView;
    this.feedbackTv = feedbackTv;
    this.headIv = headIv;
    this.huangguanIv = huangguanIv;
    this.idTv = idTv;
    this.kefuTv = kefuTv;
    this.loginTv = loginTv;
    this.moreTv = moreTv;
    this.nameTv = nameTv;
    this.noResultLayout = noResultLayout;
    this.offlineVideoTv = offlineVideoTv;
    this.openVipIv = openVipIv;
    this.openVipTipTv = openVipTipTv;
    this.pianhaoTv = pianhaoTv;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.settingTv = settingTv;
    this.tabLayout1 = tabLayout1;
    this.tabLayout2 = tabLayout2;
    this.toSquareTv = toSquareTv;
    this.vipCenterTv = vipCenterTv;
    this.vipEndTimeTv = vipEndTimeTv;
    this.vipIv = vipIv;
    this.vipLayout = vipLayout;
    this.vipNameTv = vipNameTv;
    this.vipTextIv = vipTextIv;
    this.xihuan = xihuan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root element's layout_ attributes and leaves the
    // view unattached, so the caller must place getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent instead of the layout's own root, and bind must receive the layout root. Passing
    // parent still turns the root's layout attributes into params suited to that parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // When attachToParent is true, parent must be non-null because it is used directly here; with
    // false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated fragment_mine tree. rootView must be a ConstraintLayout, or the
   * cast in the final return throws ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so after a break it still holds the id whose lookup
    // failed, and the lines after the block report it.
    int id;
    // Each check below breaks out at the first null, so later ids are never searched and the order
    // decides which view is reported. For example, with both idTv and xihuan absent, the message
    // names idTv.
    missingId: {
      id = R.id.feedbackTv;
      // findChildViewById searches only beneath rootView, not rootView itself. If an id occurs
      // more than once, the first match in child order is returned.
      TextView feedbackTv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTv == null) {
        break missingId;
      }

      id = R.id.headIv;
      ShapeableImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.huangguanIv;
      ImageView huangguanIv = ViewBindings.findChildViewById(rootView, id);
      if (huangguanIv == null) {
        break missingId;
      }

      id = R.id.idTv;
      TextView idTv = ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.kefuTv;
      TextView kefuTv = ViewBindings.findChildViewById(rootView, id);
      if (kefuTv == null) {
        break missingId;
      }

      id = R.id.loginTv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.moreTv;
      TextView moreTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.noResultLayout;
      LinearLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.offlineVideoTv;
      TextView offlineVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (offlineVideoTv == null) {
        break missingId;
      }

      id = R.id.openVipIv;
      ImageView openVipIv = ViewBindings.findChildViewById(rootView, id);
      if (openVipIv == null) {
        break missingId;
      }

      id = R.id.openVipTipTv;
      TextView openVipTipTv = ViewBindings.findChildViewById(rootView, id);
      if (openVipTipTv == null) {
        break missingId;
      }

      id = R.id.pianhaoTv;
      TextView pianhaoTv = ViewBindings.findChildViewById(rootView, id);
      if (pianhaoTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // SmartRefreshLayout comes from an outside library. If the view carrying this id is of
      // another class, the assignment throws ClassCastException instead of reaching the missing-id
      // path.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.settingTv;
      TextView settingTv = ViewBindings.findChildViewById(rootView, id);
      if (settingTv == null) {
        break missingId;
      }

      id = R.id.tabLayout1;
      LinearLayout tabLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout1 == null) {
        break missingId;
      }

      id = R.id.tabLayout2;
      LinearLayout tabLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout2 == null) {
        break missingId;
      }

      id = R.id.toSquareTv;
      TextView toSquareTv = ViewBindings.findChildViewById(rootView, id);
      if (toSquareTv == null) {
        break missingId;
      }

      id = R.id.vipCenterTv;
      TextView vipCenterTv = ViewBindings.findChildViewById(rootView, id);
      if (vipCenterTv == null) {
        break missingId;
      }

      id = R.id.vipEndTimeTv;
      TextView vipEndTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (vipEndTimeTv == null) {
        break missingId;
      }

      id = R.id.vipIv;
      ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIv == null) {
        break missingId;
      }

      id = R.id.vipLayout;
      // A nested ConstraintLayout found by id, distinct from the root ConstraintLayout that is
      // passed to the constructor as rootView.
      ConstraintLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.vipNameTv;
      TextView vipNameTv = ViewBindings.findChildViewById(rootView, id);
      if (vipNameTv == null) {
        break missingId;
      }

      id = R.id.vipTextIv;
      ImageView vipTextIv = ViewBindings.findChildViewById(rootView, id);
      if (vipTextIv == null) {
        break missingId;
      }

      id = R.id.xihuan;
      TextView xihuan = ViewBindings.findChildViewById(rootView, id);
      if (xihuan == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null, so every field of the new binding is
      // set.
      return new FragmentMineBinding((ConstraintLayout) rootView, feedbackTv, headIv, huangguanIv,
          idTv, kefuTv, loginTv, moreTv, nameTv, noResultLayout, offlineVideoTv, openVipIv,
          openVipTipTv, pianhaoTv, recyclerView, refreshLayout, settingTv, tabLayout1, tabLayout2,
          toSquareTv, vipCenterTv, vipEndTimeTv, vipIv, vipLayout, vipNameTv, vipTextIv, xihuan);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // reads as a layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here, at bind time, and not later when a field would be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
