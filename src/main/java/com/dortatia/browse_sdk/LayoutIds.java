/*
 * Names layout identifiers as int constants, so code can inflate a screen, dialog, list item or
 * state page by a readable name. ActivityDetailBinding.inflate passes activity_detail straight to
 * LayoutInflater.inflate, so a wrong value there inflates a different layout, or throws if no
 * layout has that ID. The class holds only constants.
 */
package com.dortatia.browse_sdk;

public final class LayoutIds {
    /**
     * ActivityDetailBinding.inflate reads this field. The value is a compile-time literal, so that
     * binding keeps the number it was compiled with until it is rebuilt.
     */
    public static final int activity_detail = 2131427356;

    public static final int activity_flash_sale = 2131427357;

    public static final int activity_linechart = 2131427358;

    public static final int activity_search = 2131427363;

    public static final int activity_search_detail = 2131427364;

    public static final int activity_web_view = 2131427367;

    /**
     * Shares its name with StyleIds.bottom_sheet_dialog but holds a different value. Both are
     * plain ints, so passing the style constant where a layout ID is expected still compiles;
     * callers must qualify the name with the right class.
     */
    public static final int bottom_sheet_dialog = 2131427368;

    public static final int custom_marker_view = 2131427374;

    public static final int detail_datano = 2131427390;

    public static final int detail_lodingdata = 2131427391;

    public static final int detail_netno = 2131427392;

    public static final int dialog_compare_content = 2131427395;

    public static final int dialog_loading = 2131427397;

    public static final int dialog_packet_install = 2131427399;

    public static final int dialog_sku_content = 2131427402;

    public static final int fragment_discount_detail = 2131427411;

    public static final int fragment_flash_sale = 2131427412;

    public static final int fragment_list = 2131427413;

    public static final int fragment_search_recommend = 2131427415;

    public static final int item_banner = 2131427423;

    public static final int item_classics_footer = 2131427424;

    public static final int item_classics_header = 2131427425;

    public static final int item_detail = 2131427430;

    public static final int item_flash_sale_navigator_loading = 2131427435;

    public static final int item_flash_sale_product = 2131427436;

    public static final int item_flash_sale_product_loading = 2131427437;

    public static final int item_flexbox = 2131427438;

    public static final int item_flexbox_sku = 2131427439;

    public static final int item_net_load_loading = 2131427442;

    public static final int item_net_load_no_more = 2131427443;

    public static final int item_net_load_no_net = 2131427444;

    public static final int item_no_more_data = 2131427445;

    public static final int item_search_recommend = 2131427448;

    public static final int item_sku = 2131427449;

    public static final int item_supplier = 2131427454;

    public static final int item_supplier_head = 2131427455;

    public static final int net_no = 2131427515;

    public static final int net_no_data = 2131427516;

    public static final int net_no_data_search = 2131427517;

    public static final int net_no_set = 2131427518;

    public static final int play_detail = 2131427527;
}
