/*
 * Catalogs the app's pages and sub-tabs as enum constants, each pairing a Chinese label, a pageId
 * string and an optional English key. Callers resolve a constant from a pageId with findById or
 * from the English key with findByNameEng; both scan constants in declaration order and return the
 * first match. When the class initializes, the companion passes every pageId to
 * checkEnumIdsUnique, and printAll dumps all three fields for inspection.
 */
package com.fendador.browse.obus

/**
 * nameCn is a display label and may repeat (DISCOUNT_DETAIL_ACT and GOOD_DETAIL_PG share one);
 * pageId is the lookup key checked for duplicates; nameEng defaults to null and may also repeat
 * across groups.
 */
enum class PageTypeEnum(val nameCn: String,
                        val pageId: String,
                        val nameEng: String? = null) {
    MAIN_ACTIVITY("主界面_main","pg_main_activity"),
    SPLASH_ACTIVITY("启动页_splash","pg_splash_activity"),

    //首页Tab主页面
    MAIN_DISCOUNT_FRAGMENT("主界面-首页","pg_main_discount_fragment"),
    MAIN_SUBSIDY_FRAGMENT("主界面-百亿补贴","pg_main_subsidy_fragment"),
    MAIN_TICKET_FRAGMENT("主界面-领券中心","pg_main_ticket_fg"),
    MAIN_MINE_FRAGMENT("主界面-关于","pg_main_mine_fragment"),

    FLASH_MAIN_FAGMENT("秒杀列表-fg","flash_main_fagment"),

    //首页-子Fragment类别
    MAIN_RECOMMEND("首页-推荐","pg_main_recommend", "recommend"),
    MAIN_SHOES("首页-鞋类","pg_main_footware", "shoes"),
    MAIN_CLOTHING("首页-服饰","pg_main_clothing", "clothes"),
    MAIN_MAKEUP("首页-美妆","pg_main_makeup", "makeups"),
    MAIN_DIGITAL("首页-数码","pg_main_digital" , "digital"),
    MAIN_APPLIANCE("首页-家用电器","pg_main_appliance", "electrical_appliances"),
    MAIN_SPORT("首页-运动户外","pg_main_sport", "sport"),
    MAIN_BABY_MATERNITY("首页-母婴","pg_main_baby_maternity", "perinatal"),
    MAIN_FOOD("首页-食品饮料","pg_main_food", "food"),
    MAIN_VEHICLE("首页-汽车","pg_main_vehicle", "car"),
    MAIN_BAGS("首页-箱包","pg_main_bags", "bags"),
    MAIN_HOMEWARE("首页-居家","pg_main_homeware", "home"),
    MAIN_ACCESSORY("首页-配饰","pg_main_accessory", "accessory"),
    MAIN_VIRTUAL("首页-虚拟","pg_main_virtual"),
    MAIN_COLLECTIBLES("首页-潮玩","pg_main_collectibles", "toy"),
    MAIN_MUSICAL_INSTRUMENTS("首页-乐器","pg_main_musical_instruments"),
    MAIN_WATCH("首页-手表","pg_main_watch", "watch"),
    MAIN_HEALTH("首页-保健","pg_main_health", "health"),
    MAIN_PERSONAL_CLEANING("首页-个护","pg_main_personal_cleaning" , "personal_cleaning"),
    MAIN_PET("首页-宠物","pg_main_pet", "pet"),



    //百亿子界面SubSidyFragment  子Fragment
    BN_SUB_PS("百亿补贴-精选","pg_bn_sub_ps", "recommend"),
    BN_SUB_TB("百亿补贴-淘宝","pg_bn_sub_tb", "taobao"),
    BN_SUB_JD("百亿补贴-京东","pg_bn_sub_jd", "jingdong"),
    BN_SUB_PDD("百亿补贴-拼多多","pg_bn_sub_pdd", "pinduoduo"),
    BN_SUB_DOUYIN("百亿补贴-抖音","pg_bn_sub_douyin", "douyin"),


    DISCOUNT_DETAIL_ACT("商品详情页","pg_discount_detail_actv"),

    // 商品详情界面
    GOOD_DETAIL_PG("商品详情页","pg_good_detail"),
    GOOD_DETAIL_DIALOG_PG("商品详情页dialog","good_detail_dialog_pg"),
    PG_GOOD_DETAIL_SKU_SEL_DIALOG("商品详情页_选择商品款式页","pg_good_detail_sku_sel_dialog"),//商品详情页_选择商品款式页
    PG_GOOD_DETAIL_COMPARE_DIALOG("商品详情页_同款比价页","pg_good_detail_compare_dialog"),//商品详情页_同款比价页


    // 搜索界面
    SEARCH("搜索页","pg_search"),
    SEARCH_DETAIL("搜索详情","pg_search_detail"),
    SEARCH_DETAIL_SUBSIDY_SEARCH_CONTENT_FRAGMENT("搜索详情-百亿补贴","pg_search_detail_subsidy_search_content_fragment"),
    SEARCH_DETAIL_DISCOUNT_SEARCH_CONTENT_FRAGMENT("搜索详情-优惠列表","pg_search_detail_discount_search_content_fragment"),
    SEARCH_DETAIL_COMPARE_SEARCH_CONTENT_FG("搜索详情-比价列表","pg_search_detail_compare_search_content_fragment"),
    SEARCH_DETAIL_FLASH_SALE_SEARCH_CONTENT_FRAGMENT("搜索详情-秒杀页面","search_detail_flash_sale_search_content_fragment"),

    SUBSIDY_PRODUCT_DIALOG("首页-百亿补贴-收录渠道页面","pg_subsidy_product_dialog"),

    SHOPSDK_GOOD_DETAIL_FRAGMENT("shopsdk商品详情","pg_shopsdk_good_detail_fragment"),  //ShopSDK_Good_Detail_Fragment

    SEARCHDETAIL_SUBSIDY_PRODUCT_DIALOG("搜索详情-百亿补贴-收录渠道页面","pg_searchdetail_subsidy_product_dialog"),

    // 秒杀页面
    FLASH_LIST_ACT("秒杀列表act","pg_flash_list_act"),
    /**
     * English keys in this group carry a "flash_" prefix, so they do not collide with
     * home-category keys such as "digital" or "food".
     */
    FLASH_TAB_SALE("秒杀精选","flash_tab_sale", "flash_sale"),
    FLASH_TAB_DIGITAL("3C数码","flash_tab_digital", "flash_digital"),
    FLASH_TAB_ELECTRICAL_APPLIANCES("家用个护","flash_tab_electrical_appliances", "flash_electrical_appliances"),
    FLASH_TAB_HOME("家具日用","flash_tab_home", "flash_home"),
    FLASH_TAB_FOOD("食品","flash_tab_food", "flash_food"),
    FLASH_LIST_DIALOG_PG("秒杀列表dialog", "flash_list_dialog_pg"),
    FLASH_SEARCH_DETAIL_DIALOG_PG("秒杀搜索详情dialog", "flash_search_detail_dialog_pg"),
    FLASH_ENTER_VIEW("秒杀入口曝光view", "flash_enter_view"),

    //券
    VOUCHER_TAB_FG_JXHQ("精选好券fg","pg_voucher_tab_jxhq", "jxhq"),
    VOUCHER_TAB_FG_TB("淘宝fg","pg_voucher_tab_taobao", "tb"),
    VOUCHER_TAB_FG_PDD("拼多多fg","pg_voucher_tab_pdd", "pdd"),
    VOUCHER_TAB_FG_JD("京东fg","pg_voucher_tab_jd", "jd"),
    VOUCHER_TAB_FG_WPH("唯品会fg","pg_voucher_tab_wph", "wph"),

    //Mine隐私和设置
    MINE_PRIVACY_PERSONAL_INFO("个人信息收集清单","pg_mine_privacy_personal_info"),
    MINE_PRIVACY_OPEN_SOURCE_LICENSE("开放源代码许","pg_mine_privacy_open_source_license"),
    MINE_PRIVACY_POLICY_PG("我的-隐私-个人信息保护政策","pg_mine_privacy_policy"),
    MINE_THIRD_INFO_PG("第三方信息收集清单","pg_third_info_share"),
    PRIVACY_ACTIVITY_PG("隐私协议","pg_privacy_activity"),

    COMMON_WEBVIEW_ACTV("通用的webviewactivity","pg_webview_actv"),

    FLASH_ENTER_BTN("秒杀入口","shortcut_source")

    /**
     * The semicolon ends the constant list; Kotlin requires it because members follow.
     */
    ;

    // Return the pair of details
    fun getDetails(): Pair<String, String> {
        return Pair(name, pageId)
    }

    //--------------------------提供查找函数--------------------------
    companion object {
        /**
         * Companion init blocks run as part of the enum class's static initialization, so the
         * check sees every constant before any lookup here is used.
         */
        init {
            // 校验所有pageId不重复
            checkEnumIdsUnique(PageTypeEnum::class.java) { it.pageId }
        }

        /**
         * Linear scan over a fresh values() array on each call; with unique pageIds at most one
         * constant can match, and an unknown id yields null.
         */
        fun findById(id: String): PageTypeEnum? {
            for (clickId in values()) {
                if (clickId.pageId == id) {
                    return clickId
                }
            }
            return null // Return null if no match is found
        }
        /**
         * Compares with ==, so a null argument matches the first constant whose nameEng is null,
         * MAIN_ACTIVITY; for repeated keys the earliest declaration wins.
         */
        fun findByNameEng(nameEng: String?): PageTypeEnum? {
            for (clickId in values()) {
                if (clickId.nameEng == nameEng) {
                    return clickId
                }
            }
            return null // Return null if no match is found
        }

        fun printAll() {
            val message = buildString {
                appendLine("=== PageTypeEnum 枚举成员列表 ===")
                for (item in PageTypeEnum.values()) {
                    // 如果nameEng为null，使用空字符串替代
                    val nameEngText = item.nameEng ?: ""
                    // Each entry starts with its own newline, so a blank line separates the header
                    // from the body; a null nameEng leaves a trailing space, e.g. "主界面_main
                    // pg_main_activity ".
                    append(
                        "\n",
                        item.nameCn,
                        " ${item.pageId}",
                        " $nameEngText"
                    )
                }
                appendLine("\n==================================")
            }
            // Writes to standard output through println rather than a logger, so where it appears
            // depends on how the process's stdout is routed.
            println(message)
        }
    }
}
