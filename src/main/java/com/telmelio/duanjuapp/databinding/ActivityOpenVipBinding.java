/*
 * Gathers the views of the activity_open_vip layout into public final fields in one pass, so
 * callers read them without looking them up again. Both inflate overloads build the layout and
 * pass its root to bind, and bind can also be used on a view tree inflated elsewhere. bind looks
 * up each id beneath the root in a fixed order and throws at the first one that is absent.
 * Otherwise it passes all twelve views to the private constructor. The root must be a
 * ConstraintLayout, since bind casts it.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;
import com.youth.banner.Banner;

public final class ActivityOpenVipBinding implements ViewBinding {
    /**
     * Private; callers reach it through getRoot, which returns it unchanged, and no public field
     * holds it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout alipayLayout;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final Banner banner;

    @NonNull
    public final RecyclerView bannerRv;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final TextView openTv;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView vipXieyiTv;

    @NonNull
    public final LinearLayout wxPayLayout;

    /**
     * Only bind calls this, after confirming each argument was found, so every public field is
     * non-null for the life of the binding.
     */
    private ActivityOpenVipBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout alipayLayout, @NonNull ImageView backIv, @NonNull Banner banner,
            @NonNull RecyclerView bannerRv, @NonNull ConstraintLayout bottomLayout,
            @NonNull ImageView image1, @NonNull TextView openTv, @NonNull RecyclerView recyclerView,
            @NonNull NestedScrollView scrollView, @NonNull TextView text1,
            @NonNull TextView vipXieyiTv, @NonNull LinearLayout wxPayLayout) {
        this.rootView = rootView;
        this.alipayLayout = alipayLayout;
        this.backIv = backIv;
        this.banner = banner;
        this.bannerRv = bannerRv;
        this.bottomLayout = bottomLayout;
        this.image1 = image1;
        this.openTv = openTv;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.text1 = text1;
        this.vipXieyiTv = vipXieyiTv;
        this.wxPayLayout = wxPayLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach; placing getRoot() in a hierarchy is left to the
     * caller.
     */
    @NonNull
    public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater turn the root's layout_ attributes into layout params
        // for that parent, while false keeps it from attaching; attaching happens only in the
        // branch below.
        View root = inflater.inflate(R.layout.activity_open_vip, parent, false);
        // A true attachToParent with a null parent fails with NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOpenVipBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // The ids are checked in field order, alipayLayout first and wxPayLayout last; when this
        // block is left by break, id holds the first id that had no matching view.
        missingId: {
            id = R.id.alipayLayout;
            LinearLayout alipayLayout = ViewBindings.findChildViewById(rootView, id);
            if (alipayLayout == null) {
                break missingId;
            }

            id = R.id.backIv;
            ImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            // The lookup's result is typed by this assignment, so a view with this id that is not
            // a Banner fails with ClassCastException here.
            id = R.id.banner;
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.bannerRv;
            RecyclerView bannerRv = ViewBindings.findChildViewById(rootView, id);
            if (bannerRv == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.image1;
            ImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.openTv;
            TextView openTv = ViewBindings.findChildViewById(rootView, id);
            if (openTv == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.vipXieyiTv;
            TextView vipXieyiTv = ViewBindings.findChildViewById(rootView, id);
            if (vipXieyiTv == null) {
                break missingId;
            }

            id = R.id.wxPayLayout;
            LinearLayout wxPayLayout = ViewBindings.findChildViewById(rootView, id);
            if (wxPayLayout == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout for the rootView field; no public field holds
            // the root, so it is reachable only through getRoot.
            return new ActivityOpenVipBinding((ConstraintLayout) rootView, alipayLayout, backIv,
                    banner, bannerRv, bottomLayout, image1, openTv, recyclerView, scrollView,
                    text1, vipXieyiTv, wxPayLayout);
        }
        // Converts the numeric id to its resource name for the message; the exception is
        // unchecked, so a layout missing an expected view surfaces as a runtime crash.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
