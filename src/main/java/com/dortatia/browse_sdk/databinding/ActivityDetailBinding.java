/*
 * Inflates the detail screen and wraps its root, but first checks that the layout contains the
 * fl_main frame. Only the root is kept, so anything placed in fl_main must be found by its ID.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dortatia.browse_sdk.LayoutIds;
import com.dortatia.browse_sdk.ViewIds;

public final class ActivityDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    public ActivityDetailBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the new root is left unattached and gets no layout parameters
        // from a parent.
        View rootView = inflater.inflate(LayoutIds.activity_detail, null, false);
        int id = ViewIds.fl_main;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            // getResourceName turns the numeric ID into its resource name, so the exception
            // message names the missing view.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ActivityDetailBinding((LinearLayoutCompat) rootView);
    }
}
