/*
 * Click listener that serves two click handlers of GoodsDetailFragment, chosen by the type fixed
 * at construction. Type 0 calls onViewCreated$lambda$18, and any other value calls
 * onViewCreated$lambda$37$lambda$11; each receives the fragment and the clicked view.
 */
package com.fendador.browse.ui.discount;

import android.view.View;

public final class DiscountClickListener implements View.OnClickListener {
    public final int type;
    public final GoodsDetailFragment fragment;

    public DiscountClickListener(GoodsDetailFragment goodsDetailFragment, int type) {
        this.type = type;
        this.fragment = goodsDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        GoodsDetailFragment goodsDetailFragment = this.fragment;
        switch (type) {
            case 0:
                GoodsDetailFragment.onViewCreated$lambda$18(goodsDetailFragment, view);
                return;
            default:
                GoodsDetailFragment.onViewCreated$lambda$37$lambda$11(goodsDetailFragment, view);
                return;
        }
    }
}
