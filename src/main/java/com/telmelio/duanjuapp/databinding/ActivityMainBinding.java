/*
 * Holds direct references to the views of the activity_main layout so callers can reach each one
 * without repeated lookups. Callers get an instance from either inflate overload, which builds the
 * view tree and hands its root to bind, or by calling bind on a view tree they already hold. bind
 * resolves every required id under the root in a fixed order and calls the private constructor
 * only after all are found, so an instance never has a missing view. The root itself must be a
 * ConstraintLayout; getRoot returns it, and the main field holds the same object.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot; the same object is also published as main.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView allSelectTv;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final RadioButton buttonCollect;

    @NonNull
    public final RadioButton buttonHome;

    @NonNull
    public final RadioButton buttonMine;

    @NonNull
    public final RadioButton buttonSquare;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView deleteTv;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imgTriangle01;

    @NonNull
    public final ImageView imgTriangle02;

    @NonNull
    public final ImageView imgTriangle03;

    @NonNull
    public final FrameLayout layoutDoubleSpeed;

    /**
     * Not looked up by id: bind assigns the root view itself here, so main and getRoot() refer to
     * the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final LinearLayout manageLayout;

    @NonNull
    public final RadioGroup radioGroup;

    /**
     * Private so the only way to build an instance is bind, which has already checked that none of
     * these arguments is null; the constructor only stores them.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allSelectTv,
            @NonNull ConstraintLayout bottomLayout, @NonNull RadioButton buttonCollect,
            @NonNull RadioButton buttonHome, @NonNull RadioButton buttonMine,
            @NonNull RadioButton buttonSquare, @NonNull CardView cardView, @NonNull TextView deleteTv,
            @NonNull FrameLayout frameLayout, @NonNull ImageView imgTriangle01,
            @NonNull ImageView imgTriangle02, @NonNull ImageView imgTriangle03,
            @NonNull FrameLayout layoutDoubleSpeed, @NonNull ConstraintLayout main,
            @NonNull LinearLayout manageLayout, @NonNull RadioGroup radioGroup) {
        this.rootView = rootView;
        this.allSelectTv = allSelectTv;
        this.bottomLayout = bottomLayout;
        this.buttonCollect = buttonCollect;
        this.buttonHome = buttonHome;
        this.buttonMine = buttonMine;
        this.buttonSquare = buttonSquare;
        this.cardView = cardView;
        this.deleteTv = deleteTv;
        this.frameLayout = frameLayout;
        this.imgTriangle01 = imgTriangle01;
        this.imgTriangle02 = imgTriangle02;
        this.imgTriangle03 = imgTriangle03;
        this.layoutDoubleSpeed = layoutDoubleSpeed;
        this.main = main;
        this.manageLayout = manageLayout;
        this.radioGroup = radioGroup;
    }

    /**
     * Returns the ConstraintLayout that bind received, which is also the object held in main.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Calls the three-argument overload with a null parent and attachToParent false, so the
     * inflater has no parent from which to build layout params for the root.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attachToRoot is always false here, and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly and a null parent throws here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // The labeled block lets each failed lookup jump past the return to the error path, with
        // id still holding the id that was not found. Lookups run in field order, so when several
        // views are missing only the first is reported; for example, if both deleteTv and
        // radioGroup are absent, the message names deleteTv.
        missingId: {
            id = R.id.allSelectTv;
            TextView allSelectTv = ViewBindings.findChildViewById(rootView, id);
            if (allSelectTv == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.buttonCollect;
            RadioButton buttonCollect = ViewBindings.findChildViewById(rootView, id);
            if (buttonCollect == null) {
                break missingId;
            }

            id = R.id.buttonHome;
            RadioButton buttonHome = ViewBindings.findChildViewById(rootView, id);
            if (buttonHome == null) {
                break missingId;
            }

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

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.deleteTv;
            TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
            if (deleteTv == null) {
                break missingId;
            }

            id = R.id.frame_layout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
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

            id = R.id.layout_double_speed;
            FrameLayout layoutDoubleSpeed = ViewBindings.findChildViewById(rootView, id);
            if (layoutDoubleSpeed == null) {
                break missingId;
            }

            // The root is cast rather than searched for; if the layout's root is not a
            // ConstraintLayout, this throws ClassCastException before manageLayout is checked.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.manageLayout;
            LinearLayout manageLayout = ViewBindings.findChildViewById(rootView, id);
            if (manageLayout == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null; the root is cast again for the
            // private rootView field.
            return new ActivityMainBinding((ConstraintLayout) rootView, allSelectTv, bottomLayout,
                    buttonCollect, buttonHome, buttonMine, buttonSquare, cardView, deleteTv,
                    frameLayout, imgTriangle01, imgTriangle02, imgTriangle03, layoutDoubleSpeed,
                    main, manageLayout, radioGroup);
        }
        // getResourceName turns the numeric id into its package:type/name resource name, so the
        // message shows a readable name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so callers of bind and inflate need no throws clause, but
        // the app fails at runtime if the layout lacks a view this class requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
