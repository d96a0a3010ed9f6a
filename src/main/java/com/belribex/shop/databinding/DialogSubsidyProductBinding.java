package com.belribex.shop.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fendador.browse.widget.MySmartRefreshLayout;
import com.fendador.browse.widget.NetHintView;

public final class DialogSubsidyProductBinding implements ViewBinding {
    /**
     * Title and subtitle are both AppCompatTextView, so only argument order tells them apart; a
     * swap compiles and swaps their text. The refresh layout and hint view come from the browse
     * widget package.
     */
    public DialogSubsidyProductBinding(@NonNull LinearLayoutCompat linearLayoutCompat, @NonNull RecyclerView recyclerView, @NonNull MySmartRefreshLayout mySmartRefreshLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull NetHintView netHintView) {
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
