/*
 * Holds typed references to the views of the item_player_episode layout, so callers can reach each
 * view without doing their own lookups. Every instance is made by bind. Callers can use bind
 * directly on an already inflated view, or reach it through an inflate overload that inflates the
 * layout first and may attach it to a parent. bind looks up 54 ids under the root in a fixed
 * order. It either builds the binding with all of them or throws on the first one it cannot find.
 * Because every field is final, one binding stays tied to one view tree.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.sdk.open.aweme.ui.RoundCornerImageView;
import com.google.android.material.imageview.ShapeableImageView;
import com.telmelio.duanjuapp.R;
import com.telmelio.duanjuapp.utils.ExpandableTextView;

/**
 * Implements ViewBinding, so code written against that interface can reach the item's root through
 * getRoot without knowing this class.
 */
public final class ItemPlayerEpisodeBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed only by getRoot. bind casts it to
   * ConstraintLayout, so the layout must keep a ConstraintLayout at its root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.Keyframes_cardview. The field keeps that id's capital K, so it does not follow
   * the lower-case start the other fields use.
   */
  @NonNull
  public final CardView KeyframesCardview;

  @NonNull
  public final TextView beianTv;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final LinearLayout descLayout;

  @NonNull
  public final ImageView guangxiaoIv;

  @NonNull
  public final ShapeableImageView imageSkitsCover;

  /**
   * Typed as RoundCornerImageView from an imported SDK package, which is a different class from
   * the ShapeableImageView used for imageSkitsCover. Code written for one cannot assume the
   * other's API.
   */
  @NonNull
  public final RoundCornerImageView imageView;

  @NonNull
  public final ImageView imgChasingDramas;

  @NonNull
  public final ImageView imgDsTrend;

  /**
   * A SurfaceView despite its img prefix, so ImageView calls such as setting a drawable are not
   * available on it.
   */
  @NonNull
  public final SurfaceView imgKeyframes;

  @NonNull
  public final ImageView imgPause;

  @NonNull
  public final ImageView imgScreenChange;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView imgThumbsUp;

  /**
   * imgTriangle01, imgTriangle02 and imgTriangle03 are three separate ImageViews with their own
   * ids, and bind looks up and checks each one on its own.
   */
  @NonNull
  public final ImageView imgTriangle01;

  @NonNull
  public final ImageView imgTriangle02;

  @NonNull
  public final ImageView imgTriangle03;

  @NonNull
  public final FrameLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutVip;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llDoubleSpeed;

  @NonNull
  public final LinearLayout llDoubleSpeedTip;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final LinearLayout llKeyframes;

  @NonNull
  public final LinearLayout llShortDramaInfo;

  @NonNull
  public final LinearLayout llSkitsInfo;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView openVipGuangxiaoIv;

  /**
   * A Media3 PlayerView. The binding only finds it, and no player is set on it here.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * recyclerViewJuji and recyclerViewJujiTab are two independent RecyclerViews. bind gives neither
   * an adapter nor a layout manager, and a RecyclerView without a layout manager shows no items.
   */
  @NonNull
  public final RecyclerView recyclerViewJuji;

  @NonNull
  public final RecyclerView recyclerViewJujiTab;

  /**
   * seekBar and seekBarBig are distinct AppCompatSeekBar views under different ids, so progress or
   * max set on one is not reflected in the other.
   */
  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final AppCompatSeekBar seekBarBig;

  @NonNull
  public final LinearLayout shareLayout;

  /**
   * A nested ConstraintLayout inside the root, not the root itself; getRoot returns a different
   * view.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageView turnIv;

  @NonNull
  public final TextView tvChasingDramas;

  @NonNull
  public final TextView tvCurrentProgress;

  @NonNull
  public final TextView tvDsTip;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFreeType;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvOpenVip;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSkitsCount;

  @NonNull
  public final TextView tvSkitsMore;

  @NonNull
  public final TextView tvSkitsName;

  /**
   * The only field whose class comes from the app's own utils package. Its extra behaviour lives
   * in ExpandableTextView, and bind only checks that the view found has that class.
   */
  @NonNull
  public final ExpandableTextView tvSkitsSmallTitle;

  @NonNull
  public final TextView tvThumbsUpCount;

  @NonNull
  public final TextView tvUpdateState;

  /**
   * Another nested ConstraintLayout, separate from both topLayout and the root.
   */
  @NonNull
  public final ConstraintLayout vipCardLayout;

  @NonNull
  public final TextView vipTextView;

  private ItemPlayerEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView KeyframesCardview, @NonNull TextView beianTv,
      @NonNull LinearLayout collectLayout, @NonNull LinearLayout descLayout,
      @NonNull ImageView guangxiaoIv, @NonNull ShapeableImageView imageSkitsCover,
      @NonNull RoundCornerImageView imageView, @NonNull ImageView imgChasingDramas,
      @NonNull ImageView imgDsTrend, @NonNull SurfaceView imgKeyframes,
      @NonNull ImageView imgPause, @NonNull ImageView imgScreenChange, @NonNull ImageView imgShare,
      @NonNull ImageView imgThumbsUp, @NonNull ImageView imgTriangle01,
      @NonNull ImageView imgTriangle02, @NonNull ImageView imgTriangle03,
      @NonNull FrameLayout layoutBottom, @NonNull LinearLayout layoutVip,
      @NonNull LinearLayout likeLayout, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llDoubleSpeed, @NonNull LinearLayout llDoubleSpeedTip,
      @NonNull LinearLayout llInfo, @NonNull LinearLayout llKeyframes,
      @NonNull LinearLayout llShortDramaInfo, @NonNull LinearLayout llSkitsInfo,
      @NonNull LinearLayout nameLayout, @NonNull TextView nameTv,
      @NonNull ImageView openVipGuangxiaoIv, @NonNull PlayerView playerView,
      @NonNull RecyclerView recyclerViewJuji, @NonNull RecyclerView recyclerViewJujiTab,
      @NonNull AppCompatSeekBar seekBar, @NonNull AppCompatSeekBar seekBarBig,
      @NonNull LinearLayout shareLayout, @NonNull ConstraintLayout topLayout,
      @NonNull ImageView turnIv, @NonNull TextView tvChasingDramas,
      @NonNull TextView tvCurrentProgress, @NonNull TextView tvDsTip, @NonNull TextView tvDuration,
      @NonNull TextView tvFreeType, @NonNull TextView tvInfo, @NonNull TextView tvOpenVip,
      @NonNull TextView tvShare, @NonNull TextView tvSkitsCount, @NonNull TextView tvSkitsMore,
      @NonNull TextView tvSkitsName, @NonNull ExpandableTextView tvSkitsSmallTitle,
      @NonNull TextView tvThumbsUpCount, @NonNull TextView tvUpdateState,
      @NonNull ConstraintLayout vipCardLayout, @NonNull TextView vipTextView) {
    // Plain assignments with no checks of their own. Their order matches the parameter list, which
    // in turn matches the order of lookups in bind.
    this.rootView = rootView;
    this.KeyframesCardview = KeyframesCardview;
    this.beianTv = beianTv;
    this.collectLayout = collectLayout;
    this.descLayout = descLayout;
    this.guangxiaoIv = guangxiaoIv;
    this.imageSkitsCover = imageSkitsCover;
    this.imageView = imageView;
    this.imgChasingDramas = imgChasingDramas;
    this.imgDsTrend = imgDsTrend;
    this.imgKeyframes = imgKeyframes;
    this.imgPause = imgPause;
    this.imgScreenChange = imgScreenChange;
    this.imgShare = imgShare;
    this.imgThumbsUp = imgThumbsUp;
    this.imgTriangle01 = imgTriangle01;
    this.imgTriangle02 = imgTriangle02;
    this.imgTriangle03 = imgTriangle03;
    this.layoutBottom = layoutBottom;
    this.layoutVip = layoutVip;
    this.likeLayout = likeLayout;
    this.llAction = llAction;
    this.llDoubleSpeed = llDoubleSpeed;
    this.llDoubleSpeedTip = llDoubleSpeedTip;
    this.llInfo = llInfo;
    this.llKeyframes = llKeyframes;
    this.llShortDramaInfo = llShortDramaInfo;
    this.llSkitsInfo = llSkitsInfo;
    this.nameLayout = nameLayout;
    this.nameTv = nameTv;
    this.openVipGuangxiaoIv = openVipGuangxiaoIv;
    this.playerView = playerView;
    this.recyclerViewJuji = recyclerViewJuji;
    this.recyclerViewJujiTab = recyclerViewJujiTab;
    this.seekBar = seekBar;
    this.seekBarBig = seekBarBig;
    this.shareLayout = shareLayout;
    this.topLayout = topLayout;
    this.turnIv = turnIv;
    this.tvChasingDramas = tvChasingDramas;
    this.tvCurrentProgress = tvCurrentProgress;
    this.tvDsTip = tvDsTip;
    this.tvDuration = tvDuration;
    this.tvFreeType = tvFreeType;
    this.tvInfo = tvInfo;
    this.tvOpenVip = tvOpenVip;
    this.tvShare = tvShare;
    this.tvSkitsCount = tvSkitsCount;
    this.tvSkitsMore = tvSkitsMore;
    this.tvSkitsName = tvSkitsName;
    this.tvSkitsSmallTitle = tvSkitsSmallTitle;
    this.tvThumbsUpCount = tvThumbsUpCount;
    this.tvUpdateState = tvUpdateState;
    this.vipCardLayout = vipCardLayout;
    this.vipTextView = vipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object that was passed to bind. For the inflate overloads, that is the
    // freshly inflated root, whether or not it was attached to a parent.
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached. The root's layout_ attributes from the XML
   * have no parent to produce LayoutParams from, so they are dropped until the view is added
   * somewhere.
   */
  @NonNull
  public static ItemPlayerEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static ItemPlayerEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted, because LayoutInflater
    // would otherwise return the parent instead of the item's own root, and bind needs the item's
    // root. The parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.item_player_episode, parent, false);
    // Attaching is done by hand and only on request. A RecyclerView adapter must pass false,
    // because the RecyclerView adds item views itself and a view may have only one parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the exception is thrown while
    // the inflated root is already inside parent.
    return bind(root);
  }

  /**
   * Finds 54 views under rootView and stores each in a local whose declared type adds a cast, so a
   * view with the right id but an incompatible class makes bind throw ClassCastException. A
   * missing id throws NullPointerException, and no partial binding is ever returned. Works on a
   * view inflated elsewhere, as long as its root is a ConstraintLayout holding all these ids.
   */
  @NonNull
  public static ItemPlayerEpisodeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, keeping its id for the error.
    int id;
    // The block's last statement returns, so control reaches the code after the block only through
    // a break, that is, only when a lookup came back null.
    missingId: {
      // Lookup order decides which id is reported when several are missing. For example, if both
      // Keyframes_cardview and seekBar are absent, bind stops at Keyframes_cardview and the
      // message names only that one.
      id = R.id.Keyframes_cardview;
      CardView KeyframesCardview = ViewBindings.findChildViewById(rootView, id);
      if (KeyframesCardview == null) {
        break missingId;
      }

      id = R.id.beianTv;
      TextView beianTv = ViewBindings.findChildViewById(rootView, id);
      if (beianTv == null) {
        break missingId;
      }

      id = R.id.collectLayout;
      LinearLayout collectLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.descLayout;
      LinearLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.guangxiaoIv;
      ImageView guangxiaoIv = ViewBindings.findChildViewById(rootView, id);
      if (guangxiaoIv == null) {
        break missingId;
      }

      id = R.id.image_skits_cover;
      ShapeableImageView imageSkitsCover = ViewBindings.findChildViewById(rootView, id);
      if (imageSkitsCover == null) {
        break missingId;
      }

      id = R.id.imageView;
      // R.id.imageView is the same constant that ItemSquareBannerBinding looks up as a
      // ShapeableImageView. Each layout decides which class sits under that id, so the two casts
      // do not conflict.
      RoundCornerImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.img_chasing_dramas;
      ImageView imgChasingDramas = ViewBindings.findChildViewById(rootView, id);
      if (imgChasingDramas == null) {
        break missingId;
      }

      id = R.id.img_ds_trend;
      ImageView imgDsTrend = ViewBindings.findChildViewById(rootView, id);
      if (imgDsTrend == null) {
        break missingId;
      }

      id = R.id.img_Keyframes;
      // The declared SurfaceView type means the view with id img_Keyframes must be a SurfaceView
      // or a subclass of it, or this assignment throws.
      SurfaceView imgKeyframes = ViewBindings.findChildViewById(rootView, id);
      if (imgKeyframes == null) {
        break missingId;
      }

      id = R.id.img_pause;
      ImageView imgPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPause == null) {
        break missingId;
      }

      id = R.id.img_screen_change;
      ImageView imgScreenChange = ViewBindings.findChildViewById(rootView, id);
      if (imgScreenChange == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.img_thumbs_up;
      ImageView imgThumbsUp = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbsUp == null) {
        break missingId;
      }

      id = R.id.img_triangle_01;
      ImageView imgTriangle01 = ViewBindings.findChildViewById(rootView, id);
      if (imgTriangle01 == null) {
        break missingId;
      }

      id = R.id.img_triangle_02;
      ImageView imgTriangle02 = ViewBindings.findChildViewById(rootView, id);
      if (imgTriangle02 == null) {
        break missingId;
      }

      id = R.id.img_triangle_03;
      ImageView imgTriangle03 = ViewBindings.findChildViewById(rootView, id);
      if (imgTriangle03 == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      FrameLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_vip;
      LinearLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip == null) {
        break missingId;
      }

      id = R.id.likeLayout;
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_double_speed;
      LinearLayout llDoubleSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llDoubleSpeed == null) {
        break missingId;
      }

      id = R.id.ll_double_speed_tip;
      LinearLayout llDoubleSpeedTip = ViewBindings.findChildViewById(rootView, id);
      if (llDoubleSpeedTip == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      // These constants come from the ids in the layout XML, with their case kept. Changing the
      // capital K in ll_Keyframes or img_Keyframes there would leave these references without a
      // matching constant, which fails at compile time.
      id = R.id.ll_Keyframes;
      LinearLayout llKeyframes = ViewBindings.findChildViewById(rootView, id);
      if (llKeyframes == null) {
        break missingId;
      }

      id = R.id.ll_short_drama_info;
      LinearLayout llShortDramaInfo = ViewBindings.findChildViewById(rootView, id);
      if (llShortDramaInfo == null) {
        break missingId;
      }

      id = R.id.ll_skits_info;
      LinearLayout llSkitsInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSkitsInfo == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.openVipGuangxiaoIv;
      ImageView openVipGuangxiaoIv = ViewBindings.findChildViewById(rootView, id);
      if (openVipGuangxiaoIv == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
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

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBarBig;
      AppCompatSeekBar seekBarBig = ViewBindings.findChildViewById(rootView, id);
      if (seekBarBig == null) {
        break missingId;
      }

      id = R.id.shareLayout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.turnIv;
      ImageView turnIv = ViewBindings.findChildViewById(rootView, id);
      if (turnIv == null) {
        break missingId;
      }

      id = R.id.tv_chasing_dramas;
      TextView tvChasingDramas = ViewBindings.findChildViewById(rootView, id);
      if (tvChasingDramas == null) {
        break missingId;
      }

      id = R.id.tv_current_progress;
      TextView tvCurrentProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentProgress == null) {
        break missingId;
      }

      id = R.id.tv_ds_tip;
      TextView tvDsTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDsTip == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_free_type;
      TextView tvFreeType = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeType == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_open_vip;
      TextView tvOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_skits_count;
      TextView tvSkitsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSkitsCount == null) {
        break missingId;
      }

      id = R.id.tv_skits_more;
      TextView tvSkitsMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSkitsMore == null) {
        break missingId;
      }

      id = R.id.tv_skits_name;
      TextView tvSkitsName = ViewBindings.findChildViewById(rootView, id);
      if (tvSkitsName == null) {
        break missingId;
      }

      // If this view is a plain TextView rather than an ExpandableTextView, the assignment throws
      // ClassCastException even though the id is present.
      id = R.id.tv_skits_small_title;
      ExpandableTextView tvSkitsSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSkitsSmallTitle == null) {
        break missingId;
      }

      id = R.id.tv_thumbs_up_count;
      TextView tvThumbsUpCount = ViewBindings.findChildViewById(rootView, id);
      if (tvThumbsUpCount == null) {
        break missingId;
      }

      id = R.id.tv_update_state;
      TextView tvUpdateState = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateState == null) {
        break missingId;
      }

      id = R.id.vipCardLayout;
      ConstraintLayout vipCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipCardLayout == null) {
        break missingId;
      }

      // The last of the 54 lookups. Once it passes, every local is non-null, which the constructor
      // relies on.
      id = R.id.vipTextView;
      TextView vipTextView = ViewBindings.findChildViewById(rootView, id);
      if (vipTextView == null) {
        break missingId;
      }

      // rootView is cast only after all lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException only once every child has been found.
      return new ItemPlayerEpisodeBinding((ConstraintLayout) rootView, KeyframesCardview, beianTv,
          collectLayout, descLayout, guangxiaoIv, imageSkitsCover, imageView, imgChasingDramas,
          imgDsTrend, imgKeyframes, imgPause, imgScreenChange, imgShare, imgThumbsUp,
          imgTriangle01, imgTriangle02, imgTriangle03, layoutBottom, layoutVip, likeLayout,
          llAction, llDoubleSpeed, llDoubleSpeedTip, llInfo, llKeyframes, llShortDramaInfo,
          llSkitsInfo, nameLayout, nameTv, openVipGuangxiaoIv, playerView, recyclerViewJuji,
          recyclerViewJujiTab, seekBar, seekBarBig, shareLayout, topLayout, turnIv, tvChasingDramas,
          tvCurrentProgress, tvDsTip, tvDuration, tvFreeType, tvInfo, tvOpenVip, tvShare,
          tvSkitsCount, tvSkitsMore, tvSkitsName, tvSkitsSmallTitle, tvThumbsUpCount,
          tvUpdateState, vipCardLayout, vipTextView);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry, for example
    // com.telmelio.duanjuapp:id/seekBar, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that wants to handle a layout lacking a required
    // view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
