package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the chart marker. llMarket is the root itself (its ID is looked up by the detail page).
 */
public final class CustomMarkerViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout llMarket;

    @NonNull
    public final TextView tvData;

    @NonNull
    public final TextView tvPrice;

    public CustomMarkerViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMarket,
            @NonNull TextView tvData, @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.llMarket = llMarket;
        this.tvData = tvData;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
