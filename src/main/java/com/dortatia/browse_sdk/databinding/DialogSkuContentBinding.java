/*
 * Stores the SKU sheet's views, each set once by the constructor. With no inflate or bind method,
 * the code that inflates the sheet must supply every view itself.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the SKU sheet: photo, price, chosen SKU, the option list and the close, buy and confirm
 * texts.
 */
public final class DialogSkuContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imgPhoto;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvDetailTitle;

    @NonNull
    public final RecyclerView rvMain;

    @NonNull
    public final TextView tvNowBuy;

    @NonNull
    public final TextView tvSure;

    /**
     * Five parameters are TextView (close, price, detail title, buy, confirm), so only their
     * position tells them apart. Swapping tvNowBuy and tvSure compiles and stores the buy text as
     * the confirm text.
     */
    public DialogSkuContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPhoto,
            @NonNull TextView tvClose, @NonNull TextView tvPrice, @NonNull TextView tvDetailTitle,
            @NonNull RecyclerView rvMain, @NonNull TextView tvNowBuy, @NonNull TextView tvSure) {
        this.rootView = rootView;
        this.imgPhoto = imgPhoto;
        this.tvClose = tvClose;
        this.tvPrice = tvPrice;
        this.tvDetailTitle = tvDetailTitle;
        this.rvMain = rvMain;
        this.tvNowBuy = tvNowBuy;
        this.tvSure = tvSure;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
