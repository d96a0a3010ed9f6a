/*
 * Stores the compare sheet's views, each set once by the constructor. There is no inflate or bind
 * method, so the code that inflates the sheet must find every view and pass it in the
 * constructor's order.
 */
package com.dortatia.browse_sdk.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the supplier compare sheet: the close text, the supplier tabs in their scroll view
 * and the supplier list.
 */
public final class DialogCompareContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final HorizontalScrollView hzScroll;

    @NonNull
    public final LinearLayout discountDetailSupplierHead;

    @NonNull
    public final RecyclerView rvMain;

    /**
     * rootView and discountDetailSupplierHead are both LinearLayout, so passing them swapped
     * compiles and makes getRoot return the header row.
     */
    public DialogCompareContentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvClose,
            @NonNull HorizontalScrollView hzScroll,
            @NonNull LinearLayout discountDetailSupplierHead, @NonNull RecyclerView rvMain) {
        this.rootView = rootView;
        this.tvClose = tvClose;
        this.hzScroll = hzScroll;
        this.discountDetailSupplierHead = discountDetailSupplierHead;
        this.rvMain = rvMain;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
