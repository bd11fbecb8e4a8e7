/*
 * Binds the eighteen views of the activity_setting layout to public final fields, so an activity
 * can read and wire them after a single lookup pass. An instance comes from inflate, which
 * inflates the layout and forwards its root to bind, or from calling bind on a tree the caller
 * already holds. bind resolves the ids beneath the root one by one in field order and constructs
 * the binding only when all eighteen are found. The first absent id ends the pass with an
 * exception naming it. The root must be a ConstraintLayout and is available only through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;
import com.telmelio.duanjuapp.utils.SlideButton;

public final class ActivitySettingBinding implements ViewBinding {
    /**
     * Private and returned unchanged by getRoot; no public field refers to it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView aboutTv;

    @NonNull
    public final ConstraintLayout accountLayout;

    @NonNull
    public final TextView accountSafeTv;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final ConstraintLayout barLayout;

    @NonNull
    public final TextView beianTv;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView cacheTv;

    @NonNull
    public final ConstraintLayout clearCacheLayout;

    @NonNull
    public final TextView isOpenTeenagerTv;

    @NonNull
    public final ConstraintLayout layout1;

    @NonNull
    public final TextView loginOutTv;

    @NonNull
    public final TextView personalInfoTv;

    /**
     * Typed as the app's SlideButton class, so bind requires the view with this id to be of that
     * class.
     */
    @NonNull
    public final SlideButton slideButton;

    @NonNull
    public final ConstraintLayout teenagerLayout;

    @NonNull
    public final TextView userInfoTv;

    @NonNull
    public final TextView userXieyiTv;

    @NonNull
    public final TextView yinsiTv;

    /**
     * Private so instances are made only by bind, after each of the eighteen views has been found;
     * the constructor stores them without further checks.
     */
    private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutTv,
            @NonNull ConstraintLayout accountLayout, @NonNull TextView accountSafeTv,
            @NonNull ImageView backIv, @NonNull ConstraintLayout barLayout,
            @NonNull TextView beianTv, @NonNull LinearLayout bottomLayout,
            @NonNull TextView cacheTv, @NonNull ConstraintLayout clearCacheLayout,
            @NonNull TextView isOpenTeenagerTv, @NonNull ConstraintLayout layout1,
            @NonNull TextView loginOutTv, @NonNull TextView personalInfoTv,
            @NonNull SlideButton slideButton, @NonNull ConstraintLayout teenagerLayout,
            @NonNull TextView userInfoTv, @NonNull TextView userXieyiTv,
            @NonNull TextView yinsiTv) {
        this.rootView = rootView;
        this.aboutTv = aboutTv;
        this.accountLayout = accountLayout;
        this.accountSafeTv = accountSafeTv;
        this.backIv = backIv;
        this.barLayout = barLayout;
        this.beianTv = beianTv;
        this.bottomLayout = bottomLayout;
        this.cacheTv = cacheTv;
        this.clearCacheLayout = clearCacheLayout;
        this.isOpenTeenagerTv = isOpenTeenagerTv;
        this.layout1 = layout1;
        this.loginOutTv = loginOutTv;
        this.personalInfoTv = personalInfoTv;
        this.slideButton = slideButton;
        this.teenagerLayout = teenagerLayout;
        this.userInfoTv = userInfoTv;
        this.userXieyiTv = userXieyiTv;
        this.yinsiTv = yinsiTv;
    }

    /**
     * Returns the ConstraintLayout that bind was given.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument overload with a null parent and attachToParent false, so
     * the returned root is not yet in any hierarchy.
     */
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false; a given parent only supplies layout params for the
        // root, and attaching is left to the check below.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Breaking out of this block skips the return and leaves id set to the lookup that failed.
        // Because the checks run in order, a layout missing both cacheTv and yinsiTv reports only
        // cacheTv.
        missingId: {
            id = R.id.aboutTv;
            TextView aboutTv = ViewBindings.findChildViewById(rootView, id);
            if (aboutTv == null) {
                break missingId;
            }

            id = R.id.accountLayout;
            ConstraintLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountLayout == null) {
                break missingId;
            }

            id = R.id.accountSafeTv;
            TextView accountSafeTv = ViewBindings.findChildViewById(rootView, id);
            if (accountSafeTv == null) {
                break missingId;
            }

            id = R.id.backIv;
            ImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.barLayout;
            ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
            if (barLayout == null) {
                break missingId;
            }

            id = R.id.beianTv;
            TextView beianTv = ViewBindings.findChildViewById(rootView, id);
            if (beianTv == null) {
                break missingId;
            }

            // The bottomLayout id is typed LinearLayout in this binding but ConstraintLayout in
            // the activity_main binding; each binding expects the type from its own layout, so a
            // view of another class under this id fails with ClassCastException at this
            // assignment.
            id = R.id.bottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.cacheTv;
            TextView cacheTv = ViewBindings.findChildViewById(rootView, id);
            if (cacheTv == null) {
                break missingId;
            }

            id = R.id.clearCacheLayout;
            ConstraintLayout clearCacheLayout = ViewBindings.findChildViewById(rootView, id);
            if (clearCacheLayout == null) {
                break missingId;
            }

            id = R.id.isOpenTeenagerTv;
            TextView isOpenTeenagerTv = ViewBindings.findChildViewById(rootView, id);
            if (isOpenTeenagerTv == null) {
                break missingId;
            }

            id = R.id.layout1;
            ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
            if (layout1 == null) {
                break missingId;
            }

            id = R.id.loginOutTv;
            TextView loginOutTv = ViewBindings.findChildViewById(rootView, id);
            if (loginOutTv == null) {
                break missingId;
            }

            id = R.id.personalInfoTv;
            TextView personalInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (personalInfoTv == null) {
                break missingId;
            }

            // Found the same way as the other views, with the first missing view ending the pass.
            id = R.id.slideButton;
            SlideButton slideButton = ViewBindings.findChildViewById(rootView, id);
            if (slideButton == null) {
                break missingId;
            }

            id = R.id.teenagerLayout;
            ConstraintLayout teenagerLayout = ViewBindings.findChildViewById(rootView, id);
            if (teenagerLayout == null) {
                break missingId;
            }

            id = R.id.userInfoTv;
            TextView userInfoTv = ViewBindings.findChildViewById(rootView, id);
            if (userInfoTv == null) {
                break missingId;
            }

            id = R.id.userXieyiTv;
            TextView userXieyiTv = ViewBindings.findChildViewById(rootView, id);
            if (userXieyiTv == null) {
                break missingId;
            }

            id = R.id.yinsiTv;
            TextView yinsiTv = ViewBindings.findChildViewById(rootView, id);
            if (yinsiTv == null) {
                break missingId;
            }

            // Runs only when no lookup came back null; the cast throws ClassCastException if the
            // layout's root is not a ConstraintLayout.
            return new ActivitySettingBinding((ConstraintLayout) rootView, aboutTv, accountLayout,
                    accountSafeTv, backIv, barLayout, beianTv, bottomLayout, cacheTv,
                    clearCacheLayout, isOpenTeenagerTv, layout1, loginOutTv, personalInfoTv,
                    slideButton, teenagerLayout, userInfoTv, userXieyiTv, yinsiTv);
        }
        // Resolves the failed id to its package:type/name resource name, so the message identifies
        // the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so the failure appears at runtime at the point where inflate or bind is
        // called.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
