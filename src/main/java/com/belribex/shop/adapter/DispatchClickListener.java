/*
 * Routes one click to one of three static handlers, picked by the kind stored at construction. The
 * first constructor fixes kind 0 and pairs a Context with a MainNavigatorAdapter. The second takes
 * a Fragment, a SupplierInfo and a kind chosen by the caller. onClick casts the stored target and
 * data back to the types the chosen handler expects, then passes along the position and the
 * clicked view.
 */
package com.belribex.shop.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belribex.shop.ui.discount.CompareGoodsDetailFragment;
import com.fendador.browse.bean.SupplierInfo;
import com.fendador.browse.ui.discount.GoodsDetailFragment;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;
    public final int position;

    public DispatchClickListener(Context activity, MainNavigatorAdapter adapter, int position) {
        this.kind = 0;
        this.target = activity;
        this.data = adapter;
        this.position = position;
    }

    /**
     * Nothing here checks that kind fits the fragment's class. Kind 1 needs a
     * CompareGoodsDetailFragment and any other nonzero value needs a GoodsDetailFragment. A
     * mismatch still compiles and throws ClassCastException only when the view is clicked.
     */
    public DispatchClickListener(Fragment fragment, int position, SupplierInfo supplierInfo, int kind) {
        this.kind = kind;
        this.target = fragment;
        this.position = position;
        this.data = supplierInfo;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        Object data = this.data;
        Object target = this.target;
        // 0: navigator tab, 1: compare detail supplier, otherwise: goods detail supplier
        switch (kind) {
            case 0:
                MainNavigatorAdapter.onTabClick((Context) target, (MainNavigatorAdapter) data, position, view);
                return;
            case 1:
                CompareGoodsDetailFragment.onCompareSupplierClick((CompareGoodsDetailFragment) target, position, (SupplierInfo) data, view);
                return;
            default:
                GoodsDetailFragment.onCompareSupplierClick((GoodsDetailFragment) target, position, (SupplierInfo) data, view);
                return;
        }
    }
}
