/*
 * Collects shared string constants in one object: key names for passing values such as source, id,
 * price, category and SKU between screens, the fixed addresses of the policy and agreement pages,
 * a preference key, and the Android package names of external shopping apps. Nearly all are
 * compile-time consts. APP_SESSION_ID is the exception: it is a plain var, so code can reassign it
 * at runtime, and its starting value is just its own key-like text.
 */
package com.belribex.shop.base_common.baseconstant

object Constant {
    const val SOURCE = "source"
    const val ID = "id"
    const val DATA = "data"
    const val SUPPORT_APP = "is_support_app"

    /**
     * These four page addresses are fixed at compile time, so changing one needs a rebuild.
     */
    const val USER_MSG_URL = "https://mall.example/v1/cps/sm/mat/privacy.html"
    const val USER_PRIVACY_URL = "https://mall.example/v1/cps/sm/mat/user-agreement.html"
    const val THIRD_PARTY_URL = "https://mall.example/v1/cps/sm/mat/third-party.html"
    const val PERSONAL_INFOMATION = "https://mall.example/v1/cps/sm/mat/personal-information-list.html"


    /**
     * Name of the preference entry that stores search terms.
     */
    const val SEARCH_COMMEND_PREFERENCES_KEY = "search_commend_key"
    const val INDEX = "index"

    const val QUERY = "content"
    const val VALUE = "value"

    /**
     * app启动session_id
     */
    var APP_SESSION_ID = "app_session_id"

    /**
     * Price keys come as a pair, current and original, and reuse the same strings as
     * DpConstant.Key.
     */
    const val PRICE = "price" //商品价格
    const val ORIGINAL_PRICE = "original_price" //商品原价格

    //网站
    const val URL = "url"
    const val BANNER_URL = "banner_url" //图片

    //app
    const val TITLE = "title"

    /// <summary>
    /// 一级类目ID
    /// </summary>
    const val ROOT_CATEGORY_ID = "root_category_id"

    /// <summary>
    /// 二级类目ID
    /// </summary>
    const val CHILD_CATEGORY_ID = "child_category_id"

    /// <summary>
    /// 服务器类型
    /// </summary>
    const val SERVER_TYPE = "server_type"

    //store 和第三方平台详情 参数
    const val STORE = "store"
    const val PARAMS = "params"

    /**
     * 服务端的不同规格id
     */
    const val SKU_ID = "sku_id"

    /**
     * 供应商详情 参数
     */
    const val DETAIL_PARAMS = "detail_params"

    //供应商包名

    const val SUPPLIER_SN = "com.suning.mobile.ebuy"
    /**
     * This and the other SUPPLIER_ values are Android application package identifiers, not display
     * names.
     */
    const val SUPPLIER_TB = "com.taobao.taobao"
    const val SUPPLIER_TM = "com.tmall.wireless"
    const val SUPPLIER_JD = "com.jingdong.app.mall"
    const val SUPPLIER_PXX = "com.xunmeng.pinduoduo"
    const val SUPPLIER_YX = "com.flowermore.mall"
    const val SUPPLIER_MTTG = "com.sankuai.meituan"  //美团
    const val SUPPLIER_WPH = "com.achievo.vipshop"  //唯品会
    const val SUPPLIER_KL = "com.kaola"    //考拉
    const val SUPPLIER_NIKE = "com.nike.omega"    //NIKE
    const val SUPPLIER_DY = "com.ss.android.ugc.aweme"    //抖音
    const val SUPPLIER_DU = "com.shizhuang.duapp" //得物


}
