package com.belribex.shop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fendador.browse.widget.MySmartRefreshLayout;
import com.fendador.browse.widget.NetHintView;

/**
 * Subsidy product list screen with a refresh layout and a network hint view.
 */
public final class ActivitySubsidyProductBinding implements ViewBinding {
    /**
     * Both text arguments are AppCompatTextView, so order alone separates title from subtitle;
     * swapping them compiles but shows each text in the other's place. The LinearLayoutCompat
     * becomes the root.
     */
    public ActivitySubsidyProductBinding(@NonNull LinearLayoutCompat linearLayoutCompat, @NonNull RecyclerView recyclerView, @NonNull MySmartRefreshLayout mySmartRefreshLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull NetHintView netHintView) {
        this.rootLayout = linearLayoutCompat;
        this.productList = recyclerView;
        this.refreshLayout = mySmartRefreshLayout;
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
        this.netHintView = netHintView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final RecyclerView productList;

    @NonNull
    public final MySmartRefreshLayout refreshLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final NetHintView netHintView;
}
