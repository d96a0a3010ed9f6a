/*
 * Gives image identifiers readable names as public int constants, for code to pass wherever a
 * drawable identifier is expected. Most fields hold literal numbers, while the last three copy
 * their values from the generated R.drawable class. The class holds only these constants and has
 * no state or methods.
 */
package com.dortatia.browse_sdk;

public final class DrawableIds {
    /**
     * Each field with a literal initializer is a compile-time constant, so Java copies the number
     * into every class that reads it. A value changed here reaches those classes only after they
     * are recompiled.
     */
    public static final int detail_initdata = 2131492869;

    public static final int detail_initdata_app = 2131492870;

    public static final int detail_left = 2131492871;

    public static final int detail_left_ed = 2131492872;

    public static final int detail_loding = 2131492873;

    public static final int detail_play = 2131492874;

    public static final int detail_right = 2131492875;

    public static final int detail_stop = 2131492876;

    public static final int detail_vox_off = 2131492877;

    public static final int detail_vox_on = 2131492878;

    public static final int flash_rush = 2131492879;

    public static final int flash_top_bg = 2131492881;

    public static final int ic_edit_text_search = 2131492886;

    public static final int ic_flash = 2131492887;

    public static final int ic_flash_search = 2131492888;

    public static final int ic_search_back = 2131492890;

    public static final int ic_search_clear = 2131492891;

    public static final int ic_search_commend_delete = 2131492892;

    public static final int ic_search_recommend = 2131492894;

    public static final int ic_sort_asc = 2131492895;

    public static final int ic_sort_default = 2131492896;

    public static final int ic_sort_desc = 2131492897;

    public static final int ic_subsidy = 2131492898;

    public static final int loading_banner = 2131492901;

    public static final int no_net = 2131492902;

    public static final int no_net_data = 2131492903;

    public static final int no_net_data_search = 2131492904;

    /**
     * The flash-sale shapes below are drawables, not mipmaps like the numbers above, so they are
     * taken from the generated R.
     */
    public static final int shape_flash_loading_radius_xs =
            R.drawable.shape_flash_loading_radius_xs;

    /**
     * Copies R.drawable.shape_flash_price_bg rather than a literal, so its value follows the
     * generated R class without a manual edit here.
     */
    public static final int shape_flash_price_bg = R.drawable.shape_flash_price_bg;

    public static final int shape_flash_product_border = R.drawable.shape_flash_product_border;
}
