/*
 * Builds deep-link strings and holds the names they use. A link is the PROTOCOL prefix, then a
 * path from Value, then "&key=value" pairs whose keys come from Key. Because PROTOCOL already ends
 * in "dp_path=", the path becomes the value of that first query parameter. Callers start with
 * createDpBuilder, may chain appendParams any number of times, and finally call toString on the
 * builder.
 */
package com.belribex.shop.base_common.baseconstant

object DpConstant {
    /**
     * DeepLink协议
     */
    const val PROTOCOL = "open://com.fendador.apps?dp_path="

    /**
     * Query parameter names; several repeat strings also declared in Constant.
     */
    object Key {
        const val DP_PATH = "dp_path"
        const val DP_CHANNEL_ID = "dp_channel_id"
        const val DP_SOURCE = "dp_source"
        const val DP = "dp"
        const val DP_KEY = "dp_key"
        const val APP_NAME = "app_name"
        const val APP_PKG = "app_pkg"
        const val MENU_NAME = "menu_name"
        const val TAB_NAME = "tab_name"
        const val SEARCH_CONTENT = "search_content"
        const val SOURCE = "source"
        const val ID = "id"
        const val SKU_ID = "sku_id"
        const val ROOT_CATEGORY_ID = "root_category_id"
        const val CHILD_CATEGORY_ID = "child_category_id"
        const val SERVER_TYPE = "server_type"
        const val STYLE_ID = "style_id"
        const val PRICE = "price" //商品价格
        const val ORIGINAL_PRICE = "original_price" //商品原价格
        const val SUPPLIER_NAME = "supplier_name"
        const val TITLE = "title"
        const val ICON_URL = "icon_url"
        const val BANNER_URL = "banner_url" //图片
        const val URL = "url"
        const val SUPPLIER_SKU_ID = "supplier_sku_id"

    }

    object Value {
        /**
         * Values for the dp_source parameter. createDpBuilder writes SOURCE_PUSH by default.
         */
        const val SOURCE_PUSH = "2"
        const val SOURCE_SHORTCUT = "1"

        //一级页面
        const val PATH_MAIN = "main"
        const val MENU_MINE = "mine"
        const val PATH_H5 = "h5"//h5页面

        //菜单入口
        const val MENU_FLASH = "flash"  //秒杀
        const val MENU_SUBSIDY = "subsidy"  //补贴领券
        const val MENU_VOUCHER = "voucher"  //优惠券
        const val MENU_COMPARE = "compare"  //比价


        //二级详情页、其他页面等
        /**
         * 补贴领券结果
         */
        const val PATH_SUBSIDY_SEARCH_RESULT = "subsidy_search_result"
        /**
         * 补贴领券搜索
         */
        const val PATH_SUBSIDY_SEARCH = "subsidy_search"
        /**
         * 秒杀：详情
         */
        const val PATH_FLASH_DETAIL = "flash_detail"
        /**
         * 秒杀搜索结果
         */
        const val PATH_FLASH_SEARCH_RESULT = "flash_search_result"
        /**
         * 秒杀搜索
         */
        const val PATH_FLASH_SEARCH = "flash_search"
        /**
         * 比价：详情
         */
        const val PATH_COMPARE_DETAIL = "compare_detail"
        /**
         * 比价搜索结果
         */
        const val PATH_COMPARE_SEARCH_RESULT = "compare_search_result"
        /**
         * 比价搜索
         */
        const val PATH_COMPARE_SEARCH = "compare_search"

    }

    fun createDpBuilder(path: String, appendSource: Boolean = true): StringBuilder {
        val builder = StringBuilder(PROTOCOL).append(path)
        if (appendSource) {
            appendParams(builder, Key.DP_SOURCE, Value.SOURCE_PUSH)
        }
        return builder
    }

    /**
     * Appends to the builder passed in and returns that same builder, which allows chaining. A
     * null value writes "key=" with nothing after it. Any other value is written with its
     * toString, so appendParams(b, "id", 42) adds "&id=42".
     */
    fun appendParams(builder: StringBuilder, key: String, value: Any?): StringBuilder = builder.append("&").append(key).append("=").append(value ?: "")

}
