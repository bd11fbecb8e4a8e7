/*
 * Collects the six child views of the dialog_new_version layout, together with its
 * ConstraintLayout root, into one object. inflate inflates the layout and passes the root to bind.
 * bind finds each required id beneath the root, stops with an exception at the first one that is
 * missing, and only then calls the private constructor. Every public field is therefore non-null
 * once an instance exists.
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

public final class DialogNewVersionBinding implements ViewBinding {
    /**
     * Private and returned unchanged by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final TextView confirmTv;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView versionTv;

    private DialogNewVersionBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout bottomLayout, @NonNull TextView cancelTv,
            @NonNull TextView confirmTv, @NonNull TextView content, @NonNull TextView text1,
            @NonNull TextView versionTv) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cancelTv = cancelTv;
        this.confirmTv = confirmTv;
        this.content = content;
        this.text1 = text1;
        this.versionTv = versionTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and leaves the root detached; attaching getRoot() is up to the
     * caller.
     */
    @NonNull
    public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root; a given parent is used only
        // for its layout params.
        View root = inflater.inflate(R.layout.dialog_new_version, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewVersionBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Ids are checked in field order from bottomLayout to versionTv, and a break leaves id at
        // the first one not found; for example, if content and versionTv are both missing, the
        // message names content.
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

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.versionTv;
            TextView versionTv = ViewBindings.findChildViewById(rootView, id);
            if (versionTv == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast requires the root to be a
            // ConstraintLayout.
            return new DialogNewVersionBinding((ConstraintLayout) rootView, bottomLayout, cancelTv,
                    confirmTv, content, text1, versionTv);
        }
        // Builds the message from the id's resource name rather than its number; the unchecked
        // exception propagates out of both bind and inflate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
