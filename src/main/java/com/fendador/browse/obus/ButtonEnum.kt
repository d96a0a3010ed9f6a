/*
 * Catalogues the app's clickable elements and tracked events as enum constants, each pairing a
 * Chinese display label with a string id. When the class is initialized, the companion object's
 * init block passes every constant's id to checkEnumIdsUnique. Two lookup helpers then scan the
 * constants in declaration order to map an id or a label back to its constant. printAll writes
 * every label and id pair to standard output. Declaration order therefore matters: it decides
 * which constant a lookup returns when a key repeats, and the order of the printed lines.
 */
package com.fendador.browse.obus

/**
 * nameCn is the readable Chinese label and id is the machine key. findById matches on id alone, so
 * renaming a constant leaves lookups unchanged, while editing an id breaks callers that still pass
 * the old string. Neither value has to mirror the constant name; for example, MAIN_PRIVACY_AGREE
 * carries the id dialog_button_tv.
 */
enum class ButtonEnum(val nameCn: String, val id: String) {

    NOTICE_CLICK("通知栏消息点击", "notice_click"),

    // 通用
    MAIN_TAB("首页Tab按钮", "tab_btn_main"),
    BN_SUB_TAB("百亿补贴Tab按钮", "tab_btn_sub"),
    TICKET_TAB("领券中心Tab按钮", "tab_btn_ticket"),
    ACCOUNT_TAB("我的Tab按钮", "tab_btn_account"),
    FLASH_TAB("秒杀Tab按钮", "tab_btn_flash"),
    SPLASH_TAB("splash_tab","tab_btn_splash"),
    MAIN_GUIDE_FIRST_SHOW("新手引导-首页-显示", "main_guide_first_show"),
    MAIN_GUIDE_FIRST_CLICK_NEXT("新手引导-首页-下一步", "main_guide_first_click_next"),
    MAIN_GUIDE_FIRST_CLICK_CLOSE("新手引导-首页-结束", "main_guide_first_click_close"),
    MAIN_TICKET_GUIDE_FIRST_SHOW("新手引导-领券中心-显示", "main_ticket_guide_first_show"),
    MAIN_TICKET_GUIDE_FIRST_CLICK_CLOSE("新手引导-领券中心-关闭", "main_ticket_guide_first_click_close"),

    //商品item_tag
    DISCOUNT_FRAGMENT_LIST_GOOD_CLICK("首页优惠-列表_商品点击", "discount_fragment_list_good_click"),
    DISCOUNT_MAIN_OPERATE_APP_INSTALL_DIALOG_CLOSE("首页优惠-运营位-弹窗关闭", "btn_discount_main_list_item_packetinstall_dialog_close"),
    DISCOUNT_MAIN_OPERATE_APP_INSTALL_DIALOG_INSTALL("首页优惠-运营位-弹窗安装", "btn_discount_main_list_item_packetinstall_dialog_install"),
    DISCOUNT_MAIN_OPERATE_APP_INSTALL_DIALOG_CANCLE("首页优惠-运营位-弹窗取消", "btn_discount_main_list_item_packetinstall_dialog_cancle"),
    MAIN_DISCOUNT_APPNAME("首页优惠-运营位-金刚位", "btn_discount_appname"),

    COMPARE_FG_LIST_GOOD_CLICK("首页-比价-列表_商品点击", "compare_fg_list_good_click"),
    COMPARE_FG_LIST_GOOD_CLICK_BUY("首页-比价-列表_商品点击-购买", "compare_fg_list_good_click_buy"),
    /**
     * This label is identical to the one on COMPARE_FG_LIST_GOOD_CLICK, so findByName with it
     * returns COMPARE_FG_LIST_GOOD_CLICK, the earlier declaration, and only findById reaches this
     * constant.
     */
    COMPARE_FG_LIST_CHILD_TAB_GOOD_CLICK("首页-比价-列表_商品点击", "compare_fg_list_child_tab_good_click"),


    //百亿补贴
    SUBSIDY_MAIN_LIST_LL_MORE("首页百亿补贴-列表-渠道按钮", "btn_subsidy_list_item_ll_more"),
    SUBSIDY_MAIN_LIST_ITEM_CLICK("首页百亿补贴-列表-点击", "btn_subsidy_list_item_click"),
    SUBSIDY_MAIN_LIST_ITEM_CLICK_DIALOG("首页百亿补贴-列表-dialog-点击购买", "subsidy_main_list_item_click_dialog_buy"),
    SUBSIDY_MAIN_LIST_ITEM_PACKETINSTALL_DIALOG_CLOSE("首页百亿补贴-列表-购买弹窗关闭", "btn_subsidy_main_lv_item_packetinstall_dialog_close"),
    SUBSIDY_MAIN_LIST_ITEM_PACKETINSTALL_DIALOG_INSTALL("首页百亿补贴-列表-购买弹窗安装", "btn_subsidy_main_lv_item_packetinstall_dialog_install"),
    SUBSIDY_MAIN_LIST_ITEM_PACKETINSTALL_DIALOG_CANCLE("首页百亿补贴-列表-弹窗取消", "btn_subsidy_main_lv_item_packetinstall_dialog_cancle"),
    /**
     * The id here is upper-case and findById compares with ==, so callers must pass it in exactly
     * this case; the lower-case form finds nothing and yields null.
     */
    SUBSIDYF_FRAGMENT_TV_RETRY("百亿补贴-无网络链接重试", "SUBSIDYF_FRAGMENT_TV_RETRY"),

    //搜索icon
    SEARCH_TITLE_BTN("搜索页-搜索按钮", "search_title_btn"),
    SEARCH_INPUT_METHOD_SEARCH_ACTION("搜索页-输入法-搜索", "search_input_method_search_action"),

    SEARCH_BUTTON_DISCOUNT("搜索按钮_折扣", "btn_search_discount"),
    SEARCH_BUTTON_SUBSIDY("搜索按钮_百亿补贴", "btn_search_subsidy"),

    SEARCH_LISTITEM_RECOMMEND("搜索推荐列表", "search_list_item_recommend"),
    SEARCH_LISTITEM_HISTORY("搜索列表-历史搜索", "search_list_item_history"),
    search_listitem_history_delete("搜索列表-删除历史搜索", "search_listitem_history_delete"),

    PRICE_CHECK("同款比价按钮", "btn_price_check"),
    PURCHASE_BUTTON("立即购买按钮", "btn_purchase"),

    MINE_CHEK_UPDATE("检查更新", "btn_update_ly"),
    MINE_PERSONAL_INFO("个人信息手机清单", "btn_personal_info"),
    MINE_PERSONAL_INFO_TIME("个人信息手机清单-查询时间","btn_personal_info_query_time"),
    MINE_THIRD_INFO("第三方信息收集清单","btn_third_info_share"),
    MINE_PRIVACY_AGREEMENT("隐私保护协议", "btn_privacy_agreement"),
    MINE_OPEN_CODE("开放源代码许可", "btn_open_code"),
    MINE_PRIVACY_PRIVACY("我的-隐私", "btn_mine_privacy"),
    MINE_PRIVACY_POLICY("我的-隐私-个人信息保护政策", "btn_mine_privacy_policy"),
    MINE_PRIVACY_POLICY_CANCEL("我的-隐私-撤回个人信息保护政策", "btn_mine_privacy_policy_cancel"),

    WEBVIEW_ACTV_DP_CLICK("webview点击事件dp", "btn_webview_dp_click"),
    WEBVIEW_ACTV_CLICK_EMPTY("webview点击事件-空白处的点击.", "btn_webview_click_empty"),

    MAIN_PRIVACY_AGREE("用户需知-同意", "dialog_button_tv"),
    MAIN_PRIVACY_DIS_AGREE("用户需知-不同意", "dialog_disagree_tv"),
    MAIN_PRIVACY_DIALOG_WITHDRAW("我的-隐私-撤回个人信息保护政策-撤回", "dialog_button_withdraw"),
    MAIN_PRIVACY_DIALOG_NOT_WITHDRAW("我的-隐私-撤回个人信息保护政策-暂不撤回", "dialog_button_not_withdraw"),
    MAIN_PRIVACY_RECOMMEND_TOGGLE("我的-隐私-个性化内容推荐", "recommend_toggle"),

    // 搜索详情
    SEARCHDETAIL_LIST_PACKETINSTALL_DIALOG_CLOSE("搜索详情-列表-购买弹窗按钮关闭", "searchdetail_list_packetinstall_dialog_close"),
    SEARCHDETAIL_LIST_PACKETINSTALL_DIALOG_INSTALL("搜索详情-列表-购买弹窗按钮安装", "searchdetail_list_packetnstall_dialog_install"),
    SEARCHDETAIL_LIST_PACKETINSTALL_DIALOG_CANCEL("搜索详情-列表-购买弹窗取消", "searchdetail_list_packetinstall_dialog_cancel"),

    SEARCHDETAIL_FLASH_LIST_PACKETINSTALL_DIALOG_CANCEL("搜索详情-秒杀列表-购买弹窗取消", "searchdetail_flash_list_packetinstall_dialog_cancel"),
    SEARCHDETAIL_FLASH_LIST_PACKETINSTALL_DIALOG_INSTALL("搜索详情-秒杀列表-购买弹窗安装", "searchdetail_flash_list_packetinstall_dialog_install"),
    SEARCHDETAIL_FLASH_LIST_PACKETINSTALL_DIALOG_CLOSE("搜索详情-秒杀列表-购买弹窗关闭", "searchdetail_flash_list_packetinstall_dialog_close"),


    SEARCHDETAIL_SUBSIDY_LIST_LL_MORE("搜索详情-百亿补贴-列表-更多按钮", "searchdetail_subsidy_list_ll_more"),
    SEARCHDETAIL_SUBSIDY_LIST_ITEM_CLICK("搜索详情-百亿补贴-列表", "searchdetail_subsidy_list_item_click"),
    SEARCHDETAIL_SUBSIDY_LIST_ITEM_CLICK_DIALOG("搜索详情-百亿补贴-列表-dialog", "searchdetail_subsidy_list_item_click_dialog"),

    SUBSIDY_MAIN_PRODUCT_DIALOG_CLOSE("百亿补贴首页-渠道页面关闭", "subsidy_product_dialog_close"),
    SEARCHDETAIL_SUBSIDY_PRODUCT_DIALOG_CLOSE("关闭渠道页面-搜索详情", "searchdetail_product_dialog_close"),

    SEARCH_DETAIL_TITLE("搜索结果-title", "search_detail_title_btn"),
    DISCOUNT_DETAIL_PACKETINSTALL_DIALOG_CLOSE("商品详情-购买弹窗按钮关闭", "discount_detail_packetinstall_dialog_close"),
    DISCOUNT_DETAIL_PACKETINSTALL_DIALOG_INSTALL("商品详情-购买弹窗按钮安装", "discount_detail_packetinstall_dialog_install"),
    DISCOUNT_DETAIL_PACKETINSTALL_DIALOG_CANCEL("商品详情-购买弹窗取消", "discount_detail_packetinstall_dialog_cancel"),

    // 详情页tab
    DISCOUNT_DETAIL_TOP_TAB_COMMODITY("优惠详情-顶部tab-商品", "discount_detail_top_tab_goods"),
    DISCOUNT_DETAIL_TOP_TAB_COMPARE("优惠详情-顶部tab-同款比价", "discount_detail_top_tab_compare"),
    DISCOUNT_DETAIL_TOP_TAB_DETAIL("优惠详情-顶部tab-详情", "discount_detail_top_tab_detail"),

    DISCOUNT_DETAIL_COMPARE("优惠详情-同款比价", "discount_detail_compare"),

    DISCOUNT_DETAIL_CHOOSE_STYLE("优惠详情-选择商品款式", "discount_detail_choose_style"),
    DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE("优惠详情-商品款式窗口-", "discount_detail_choose_style_dialog"),
    DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_CLOSE("优惠详情-商品款式窗口-关闭", "discount_detail_dialog_choose_style_close"),
    DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_CLOSE_DRAG("优惠详情-商品款式窗口-拖拽关闭", "discount_detail_dialog_choose_style_close_drag"),
    DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_BUY("优惠详情-商品款式窗口-立即购买", "discount_detail_dialog_choose_style_buy"),
    DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_SURE("优惠详情-商品款式窗口-确定", "discount_detail_dialog_choose_style_sure"),
    DISCOUNT_DETAIL_DIALOG_CHOOSE_STYLE_TAB("优惠详情-商品款式窗口-TAB", "discount_detail_dialog_choose_style_tab"),

    DISCOUNT_DETAIL_DIALOG_COMPARE("优惠详情-同款比价-窗口", "discount_detail_choose_compare_dialog"),
    DISCOUNT_DETAIL_DIALOG_COMPARE_TAB("优惠详情-同款比价-窗口TAB", "discount_detail_dialog_compare_tab"),
    DISCOUNT_DETAIL_DIALOG_COMPARE_CLOSE("优惠详情-同款比价窗口-关闭", "discount_detail_dialog_compare_close"),
    DISCOUNT_DETAIL_DIALOG_COMPARE_CLOSE_DRAG("优惠详情-同款比价窗口-拖拽关闭", "discount_detail_dialog_compare_close_drag"),
    DISCOUNT_DETAIL_DIALOG_COMPARE_BUY("优惠详情-同款比价窗口-立即购买", "discount_detail_dialog_compare_buy"),
    DISCOUNT_DETAIL_DIALOG_COMPARE_SURE("优惠详情-同款比价窗口-确定", "discount_detail_dialog_compare_sure"),

    // 详情页 UI
    DETAIL_COMPARE_UI_PURCHASE("详情页-同款比价-购买", "detail_compare_ui_purchase"), // 同款比价中的立即购买
    DETAIL_COMPARE_UI_TAB("详情页-同款比价-TAB", "detail_compare_ui_tab"), // 同款比价中的Tab切换
    DETAIL_PURCHASE("详情页-立即购买", "discount_bt_purchase"), // 详情页面中的立即购买

    // 后退按钮
    DETAIL_GO_BACK("详情页-返回", "detail_go_back"),

    // 搜索SDK
    SHOPSDK_SEARCH_LIST_COMPARE("sdk列表-同款比价", "shopsdk_search_list_compare"),
    SHOPSDK_SEARCH_LIST_BUY("sdk列表-购买", "shopsdk_search_list_buy"),
    SHOPSDK_SEARCH_LIST("sdk搜索结果", "shopsdk_search_list"),
    SHOPSDK_DETAIL_LIST("sdk搜索详情", "shopsdk_detail_list"),
    SHOPSDK_DETAIL_GOBACK("sdk详情页返回", "shopsdk_detail_goback"),

    //秒杀
    FLASH_LIST_ITEM("秒杀-列表", "flash_list_item"),
    FLASH_LIST_SEARCH_ITEM("秒杀-列表-搜索","flash_list_item_search"),
    FLASH_LIST_ITEM_BUY("秒杀列表-购买", "flash_list_item_buy"),
    FLASH_ENTER_BTN("秒杀入口", "btn_flash_enter"),
    FLASH_LIST_SEARCH("秒杀列表-搜索","flash_list_search_btn"),

    VOUCHER_OPERATE_ID("领券中心豆腐块", "voucher_operate_id"),
    VOUCHER_ELM_RED_ID("饿了么红包", "voucher_elm_red_id"),
    VOUCHER_MEITUAN_RED_ID("美团红包", "voucher_meituan_red_id"),
    VOUCHER_DOUYIN_ID("抖音领券", "voucher_douyin_id"),
    VOUCHER_PREMIUM_LV_ID("精选好券列表", "voucher_premium_lv_id"),
    VOUCHER_COUPON_LV_ID("优惠券列表", "voucher_coupon_lv_id"),
    VOUCHER_TAB_ID("领券中心-tab", "voucher_tab_id"),

    /**
     * These three entries share one label, so findByName with it always yields the first, the
     * INSTALL entry; the close and cancel entries can be told apart only by their ids.
     */
    FLASH_LIST_PACKETINSTALL_DIALOG_INSTALL("秒杀列表弹窗-安装", "flash_list_packetinstall_dialog_install"),
    FLASH_LIST_PACKETINSTALL_DIALOG_CLOSE("秒杀列表弹窗-安装", "flash_list_packetinstall_dialog_close"),
    FLASH_LIST_PACKETINSTALL_DIALOG_CANCLE("秒杀列表弹窗-安装", "flash_list_packetinstall_dialog_cancle"),

    // dp来源主题
    BTN_MAIN_TOP_LOGO("首页顶部-toplogo", "btn_main_top_logo"),
    BTN_MAIN_BANNER("首页顶部-banner", "btn_main_banner"),
    BTN_SEARCH_CONTENT("首页搜索-search", "btn_search_content"),
    BTN_DP_SOURCE("dp来源", "btn_dp_source"),

    /**
     * The semicolon ends the constant list, and Kotlin requires it before the companion object
     * body, so new constants must be added above this line.
     */
    ;


    companion object {

        /**
         * This block runs once, during initialization of ButtonEnum, after all the constants above
         * have been created, so the check receives the complete list. The lambda selects the id
         * field as the value to compare.
         */
        init {
            checkEnumIdsUnique(ButtonEnum::class.java) { btn -> btn.id }
        }

        /**
         * Linear scan over the array that values() returns, a fresh copy on each call. It returns
         * the first constant whose id equals the argument exactly and case-sensitively, or null
         * when no constant matches.
         */
        fun findById(id: String): ButtonEnum? = values().find { it.id == id }
        /**
         * Same linear scan, keyed on the label instead of the id. Labels repeat within this enum,
         * so the earliest declared match wins, and null means that no label matched.
         */
        fun findByName(nameCn: String): ButtonEnum? = values().find { it.nameCn == nameCn }

        /**
         * Builds the whole listing in memory first and then prints it with one println call, with
         * the entries in declaration order.
         */
        fun printAll() {
            buildString {
                appendLine("=== button 枚举成员列表 ===")
                for (be in ButtonEnum.values()) {
                    // Each entry begins with its own newline, so the header's trailing line break
                    // plus this one leave a blank line under the header. For example, NOTICE_CLICK
                    // prints as 通知栏消息点击 notice_click, with the label and id separated by one
                    // space.
                    append("\n", be.nameCn, " " + be.id)
                }
                // The leading newline ends the last entry's line before the footer; appendLine
                // then adds one more line break, and println adds another after the whole text.
                appendLine("\n==================================")
            }.also { println(it) }
        }

    }
}
