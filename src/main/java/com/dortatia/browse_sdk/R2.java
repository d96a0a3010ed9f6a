/*
 * Gathers into one class the view IDs that lookups outside the bindings use. Each field is a
 * static final int copy of its counterpart in the generated R, so a lookup through R2 finds the
 * same view as one through R.
 */
package com.dortatia.browse_sdk;

/**
 * View IDs that code outside the bindings looks up (findViewById, click handlers), taken from the
 * generated R.
 */
public final class R2 {
    /**
     * Material's BottomSheetDialog gives its sheet container this ID, so finding it reaches the
     * sheet's own view.
     */
    public static final int design_bottom_sheet = R.id.design_bottom_sheet;

    public static final int discount_bt_back = R.id.discount_bt_back;

    public static final int discount_bt_unback = R.id.discount_bt_unback;

    public static final int discount_detail_supplier_head = R.id.discount_detail_supplier_head;

    public static final int img_photo = R.id.img_photo;

    public static final int item_supplier_price = R.id.item_supplier_price;

    public static final int item_supplier_type = R.id.item_supplier_type;

    public static final int ll_market = R.id.ll_market;

    public static final int rel_title_commodity = R.id.rel_title_commodity;

    public static final int rel_title_compare = R.id.rel_title_compare;

    public static final int rel_title_details = R.id.rel_title_details;

    public static final int rv_main = R.id.rv_main;

    public static final int tv_buy = R.id.tv_buy;

    public static final int tv_close = R.id.tv_close;

    public static final int tv_data = R.id.tv_data;

    public static final int tv_detail_title = R.id.tv_detail_title;

    /**
     * A different ID from tv_no_net_tips below; each resolves only to the view its layout
     * declares.
     */
    public static final int tv_net_not_tips = R.id.tv_net_not_tips;

    public static final int tv_no_net_tips = R.id.tv_no_net_tips;

    public static final int tv_now_buy = R.id.tv_now_buy;

    public static final int tv_price = R.id.tv_price;

    public static final int tv_refresh = R.id.tv_refresh;

    public static final int tv_sure = R.id.tv_sure;
}
