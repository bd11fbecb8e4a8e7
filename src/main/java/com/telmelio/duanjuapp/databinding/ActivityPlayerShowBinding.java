/*
 * Wraps the activity_player_show layout, whose root is a FrameLayout, and exposes that root both
 * through getRoot and as flContent. inflate builds the layout and hands its root to bind, which
 * checks it for null, casts it and constructs the binding. bind makes no child lookups, so it
 * cannot fail on a missing id.
 */
package com.telmelio.duanjuapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telmelio.duanjuapp.R;

public final class ActivityPlayerShowBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flContent;

    private ActivityPlayerShowBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout flContent) {
        this.rootView = rootView;
        this.flContent = flContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayerShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayerShowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_player_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlayerShowBinding bind(@NonNull View rootView) {
        // Casting null would not throw, so without this check a null root would produce a binding
        // whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // flContent is the root itself, not a child, so it and getRoot() are the same object.
        FrameLayout flContent = (FrameLayout) rootView;

        return new ActivityPlayerShowBinding((FrameLayout) rootView, flContent);
    }
}
