/*
 * Exposes colour resource ids as static int fields, each copied from the same-named R.color field,
 * grouped by name prefix for detail, flash, loading and text colours.
 */
package com.dortatia.browse_sdk;

/**
 * Colour resource IDs, taken from the generated R so they always match the built resources.
 */
public final class ColorIds {
    /**
     * Each value is a resource id to resolve through a colour lookup such as
     * ContextCompat.getColor, not a colour value in itself.
     */
    public static final int detail_bg = R.color.detail_bg;

    public static final int detail_chat_line = R.color.detail_chat_line;

    public static final int detail_line = R.color.detail_line;

    public static final int detail_sku_second_tv = R.color.detail_sku_second_tv;

    /**
     * The flash_ ids below are listed together by name prefix. Each one still points at its own
     * colour resource.
     */
    public static final int flash_loading_bg = R.color.flash_loading_bg;

    public static final int flash_navigator_indicator = R.color.flash_navigator_indicator;

    public static final int flash_navigator_normal = R.color.flash_navigator_normal;

    public static final int flash_navigator_selected = R.color.flash_navigator_selected;

    public static final int flash_product_countdown_dark = R.color.flash_product_countdown_dark;

    public static final int flash_product_countdown_light = R.color.flash_product_countdown_light;

    public static final int flash_product_loading_bg = R.color.flash_product_loading_bg;

    public static final int flash_product_price_dark = R.color.flash_product_price_dark;

    public static final int flash_product_sales = R.color.flash_product_sales;

    public static final int flash_product_title = R.color.flash_product_title;

    /**
     * Renaming or deleting any of these colour resources makes the matching field fail to compile.
     */
    public static final int loading_text_btn = R.color.loading_text_btn;

    public static final int loading_text_hint = R.color.loading_text_hint;

    public static final int result_title = R.color.result_title;

    public static final int text_black_54 = R.color.text_black_54;

    public static final int text_black_alpha_90 = R.color.text_black_alpha_90;

    public static final int text_black_alpha_price = R.color.text_black_alpha_price;

    /**
     * The last field follows the same rule: one R.color id copied under the same name.
     */
    public static final int white_black = R.color.white_black;
}
