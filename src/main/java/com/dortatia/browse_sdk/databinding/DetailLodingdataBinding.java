/*
 * Wraps the loading state page. bind puts the given view into both fields, so hiding contentLayout
 * hides the whole page that getRoot returns.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DetailLodingdataBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * The root again, under its layout ID; callers show and hide the state page through it.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    public DetailLodingdataBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailLodingdataBinding bind(@NonNull View rootView) {
        // The root must be a RelativeLayout, or both casts throw ClassCastException. bind looks up
        // no children, so the layout needs no particular child IDs.
        return new DetailLodingdataBinding((RelativeLayout) rootView, (RelativeLayout) rootView);
    }
}
