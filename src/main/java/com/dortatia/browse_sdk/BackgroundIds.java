/*
 * Exposes drawable resource ids under short static names, each read from the same-named R.drawable
 * field.
 */
package com.dortatia.browse_sdk;

/**
 * Drawable resource IDs used as view backgrounds, taken from the generated R.
 */
public final class BackgroundIds {
    /**
     * These are ids to pass to setBackgroundResource or a drawable lookup, not drawables
     * themselves.
     */
    public static final int selector_search_recommend_item_bt_bg =
            R.drawable.selector_search_recommend_item_bt_bg;

    public static final int selector_search_recommend_item_center_bg =
            R.drawable.selector_search_recommend_item_center_bg;

    public static final int selector_search_recommend_item_sing_bg =
            R.drawable.selector_search_recommend_item_sing_bg;

    public static final int selector_search_recommend_item_top_bg =
            R.drawable.selector_search_recommend_item_top_bg;

    /**
     * Renaming the drawable resource breaks compilation here, since the field reads R by name.
     */
    public static final int shape_flash_loading_radius_xs =
            R.drawable.shape_flash_loading_radius_xs;
}
