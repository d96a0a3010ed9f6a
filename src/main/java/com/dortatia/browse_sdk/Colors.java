package com.dortatia.browse_sdk;

/**
 * Colour resource IDs of the supplier rows, taken from the generated R.
 */
public final class Colors {
    public static final int detail_sku_supplier_second = R.color.detail_sku_supplier_second;

    public static final int text_black_alpha_90 = R.color.text_black_alpha_90;

    public static final int text_red = R.color.text_red;
}
