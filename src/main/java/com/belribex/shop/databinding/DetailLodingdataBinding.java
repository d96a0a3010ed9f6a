/*
 * Holds a RelativeLayout root and nothing else. bind casts the view it receives, and both
 * getRootLayout and getRoot hand back that one stored object.
 */
package com.belribex.shop.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fendador.apps.R;

public final class DetailLodingdataBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    public DetailLodingdataBinding(@NonNull RelativeLayout relativeLayout) {
        this.rootLayout = relativeLayout;
    }

    /**
     * Same object as getRoot, but typed as RelativeLayout so RelativeLayout methods can be called
     * without a cast.
     */
    @NonNull
    public final RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static DetailLodingdataBinding bind(@NonNull View rootView) {
        return new DetailLodingdataBinding((RelativeLayout) rootView);
    }
}
