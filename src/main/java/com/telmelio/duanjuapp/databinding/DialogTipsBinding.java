/*
 * Binds R.layout.dialog_tips by resolving a LinearLayout and four TextViews under a
 * ConstraintLayout root. The inflate overloads create the tree and pass its root to bind. bind
 * checks the ids in declaration order, from bottomLayout through titleTv, and builds the binding
 * only when every lookup succeeds; otherwise it ends with a NullPointerException naming the
 * failing id.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmelio.duanjuapp.R;

/**
 * Holds the views of R.layout.dialog_tips. All five fields are non-null in any instance, since
 * bind throws before construction if one is absent.
 */
public final class DialogTipsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final TextView confirmTv;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final TextView titleTv;

    /**
     * Private; the argument order matches bind's lookup order, so a new view needs a field, a
     * parameter here and a lookup there.
     */
    private DialogTipsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bottomLayout, @NonNull TextView cancelTv,
            @NonNull TextView confirmTv, @NonNull TextView contentTv, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cancelTv = cancelTv;
        this.confirmTv = confirmTv;
        this.contentTv = contentTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the caller must add getRoot to a container and
        // the root's layout_ attributes are not turned into LayoutParams here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's LayoutParams. attachToRoot false keeps
        // the returned View as the root that bind casts.
        View root = inflater.inflate(R.layout.dialog_tips, parent, false);
        // attachToParent set to true requires a non-null parent; with null, this addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTipsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Worked example: if confirmTv is missing, bottomLayout and cancelTv resolve, the third
        // lookup breaks out with id equal to R.id.confirmTv, and contentTv and titleTv are not
        // checked.
        missingId: {
            id = R.id.bottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.cancelTv;
            TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
            if (cancelTv == null) {
                break missingId;
            }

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

            // Casting the root throws ClassCastException if bind is given anything but a
            // ConstraintLayout.
            return new DialogTipsBinding((ConstraintLayout) rootView, bottomLayout, cancelTv,
                    confirmTv, contentTv, titleTv);
        }
        // getResourceName yields a package:id/entry name, which makes the failing entry readable
        // in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws rather than returning null, so callers cannot get a partially bound
        // instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
