/*
 * Turns UI and shopping actions into analytics events. Each report function copies its arguments
 * into a string map under fixed keys, drops entries whose value is null or empty, and passes the
 * result with a category and an event name to TrackManager.getInstance(context).trackEvent. The
 * context usually comes from SDKUtils.mContext through getMContext, so a report made while that is
 * null is skipped without any error. reportFunctionClick and reportSdkEnterExpose can use a
 * context supplied by the caller instead. Helpers look up display names in the enum types, join
 * paired values with commas and reorder a map so the prioritized keys come first.
 */
package com.fendador.browse.obus

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.fendador.browse.base.BaseActivity
import com.fendador.browse.bean.SupplierInfoBean
import com.fendador.browse.utils.SDKUtils

object ReportManager {
    private const val TAG = "ReportManager"




    /**
     * 事件类型
     */
    /** 曝光事件 */
    const val MONITOR_EVENT_TYPE_EXPOSURE = 1

    /** 点击事件 */
    const val MONITOR_EVENT_TYPE_CLICK = 2

    /** 下载事件 */
    const val MONITOR_EVENT_TYPE_DOWN = 3

    var platformType :String? = null



    /**
     * Sets the order that prioritizeStringKeys uses through printMap. setOf keeps insertion order,
     * so these keys lead the ordered map in exactly this sequence and all other keys follow.
     * Adding a key here moves it to the front, and it is then kept even when its value is an empty
     * string.
     */
    val prioritizedKeys = setOf(
        "provider",
        "buttonId",
        "pageId",
        "tabId",
        "fromPageId",
        "goodId",
        "gId"  // 其他要优先记录的键，可以继续添加
    )




    /**
     * Reports an install or download step as fendador_app_install under the category
     * fendador_app_type. downloadProgress is non-null but is still dropped if empty. For example,
     * apkName = "", downloadStatus = "done" and downloadProgress = "40" send only downloadStatus
     * and downloadProgress.
     */
    fun reportAppInstall(
        apkName: String? = "",
        downloadStatus: String? = "",//下载状态
        downloadProgress: String,//下载进度
    ) {
        val jsonObject = HashMap<String, String?>()
        jsonObject["app_pkg_name"] = apkName
        jsonObject["downloadStatus"] = downloadStatus
        jsonObject["downloadProgress"] = downloadProgress

        // 过滤掉 null 或 空字符串的值
        val filteredMap = jsonObject.entries
            .filter { !it.value.isNullOrEmpty() }  // 过滤掉 null 或 空字符串
            .associate { it.key to it.value }

        // With no SDK context, the event is skipped and nothing is logged.
        val context = getMContext()

        context?.let {
            printMap(it, "页面上报  fendador_app_install  apkName ", filteredMap)
            TrackManager.getInstance(it)
                .trackEvent("fendador_app_type", "fendador_app_install", filteredMap)
        }
    }


    //app启动
    fun reportAppStart(fragmentActivity: FragmentActivity?) {
        // This map is sent as built, without the empty-value filter, because every branch below
        // puts exactly one non-empty entry into it.
        val jsonObject = HashMap<String, String?>()
        // Only BaseActivity subclasses expose pageId. Any other activity, including null, gets the
        // main screen name.
        if (fragmentActivity is BaseActivity<*>) {
            val pageId = fragmentActivity.pageId

            // Only the privacy page maps to a different screen name. The main page and every
            // unrecognized pageId fall back to the main screen.
            when {
                pageId == PageTypeEnum.MAIN_ACTIVITY.pageId -> {
                    jsonObject["\$currentScreen"] = "com.belribex.shop.MainActivity"
                }

                pageId == PageTypeEnum.PRIVACY_ACTIVITY_PG.pageId -> {
                    jsonObject["\$currentScreen"] = "com.belribex.shop.ui.mine.PrivacyActivity"
                }

                else -> {
                    jsonObject["\$currentScreen"] = "com.belribex.shop.MainActivity"
                }
            }
        } else {
            jsonObject["\$currentScreen"] = "com.belribex.shop.MainActivity"
        }


        val context = getMContext()
        context?.let {
            printMap(it, " app首次启动补充 appstart. \$preset_event  \$app_start")
            // The escaped dollar signs make the category and the event name literally start with
            // "$", like the key "$currentScreen" written above.
            TrackManager.getInstance(it).trackEvent("\$preset_event", "\$app_start", jsonObject)
        }
    }



    //遮罩弹窗
    fun reportDialogPage(
        dialogPgid: String? = "",
        activity: String? = "",
        fragment: String? = "",
        apkName: String? = "",
        dialogName: String? = "",
        pageId: String? = "",
        fromPageId: String? = "",
        tabId: String? = "",
        dialogAction: DialogAction? = null,

    ) {
        // The keys here differ from the parameter names. For example, dialogPgid is sent as
        // dialogId and activity as actv, so receivers must look values up by the map keys.
        val jsonObject = HashMap<String, String?>()

        jsonObject["dialogId"] = dialogPgid
        jsonObject["actv"] = activity
        jsonObject["fragment"] = fragment
        jsonObject["app_pkg_name"] = apkName
        jsonObject["dialogname"] = dialogName
        // When dialogAction is null, the value is null, so the filter below drops "action".
        jsonObject["action"] = dialogAction?.type?.toString()
        jsonObject["pageId"] = pageId
        jsonObject["fromPageId"] = fromPageId
        jsonObject["tabId"] = tabId


        // 过滤掉 null 或 空字符串的值
        val filteredMap = jsonObject.entries
            .filter { !it.value.isNullOrEmpty() }  // 过滤掉 null 或 空字符串
            .associate { it.key to it.value }

        val context = getMContext()

        context?.let {
            // The filtered map that is logged is the same one that is tracked.
            printMap(it, "dialog 页面上报  fendador_pg_view_dialog  dialog", filteredMap)
            TrackManager.getInstance(it)
                .trackEvent("fendador_app_type", "fendador_pg_view_dialog", filteredMap)
        }
    }





    /**
     * 区域点击事件
     */
    fun reportFunctionClick(
        id: String? = "",
        buttonName: String? = "",
        tabName: String? = "",
        skuId: String? = "",
        styleId: String? = "",
        gId: String? = "",//商品id
        title: String? = "",//商品名称
        price: String? = "",// 金额
        position: String? = "",


        appPkg: String? = "",
        source: String? = "",
        value: String? = "",
        userType: String? = "",
        pageId: String? = "",
        tabId: String? = "",
        toggleStatus: String? = "",
        appVersion: String? = "",
        timestamp: String? = "",
        fromPageId: String? = "",
        searchrchKey: String? = "",
        context: Context? = null

    ) {
        // Parameters with no key below, such as buttonName, never reach the event. id is sent as
        // buttonId and position as pos.
        val jsonObject = HashMap<String, String?>()

        jsonObject["buttonId"] = id
        jsonObject["tabName"] = tabName
        jsonObject["skuId"] = skuId
        jsonObject["styleId"] = styleId
        jsonObject["gId"] = gId
        jsonObject["title"] = title
        jsonObject["pos"] = position
        jsonObject["price"] = price
        jsonObject["app_pkg_name"] = appPkg
        jsonObject["source"] = source
        jsonObject["value"] = value

        jsonObject["userType"] = userType
        jsonObject["pageId"] = pageId
        jsonObject["tabId"] = tabId
        jsonObject["toggle_status"] = toggleStatus
        //app版本
        jsonObject["app_version"] = appVersion
        //时间戳
        jsonObject["timestamp"] = timestamp
        // 搜索关键字
        jsonObject["searchrchKey"] = searchrchKey
        // The same search value goes out under two keys, searchrchKey and search_key, so both are
        // dropped together when it is null or empty.
        jsonObject["search_key"] = searchrchKey
        //页面来源
        jsonObject["fromPageId"] = fromPageId


        // 过滤掉 null 或 空字符串的值
        val filteredMap = jsonObject.entries
            .filter { !it.value.isNullOrEmpty() }  // 过滤掉 null 或 空字符串
            .associate { it.key to it.value }
        // SDKUtils.mContext takes precedence over the context argument. The argument is used only
        // when the SDK context is null.
        val mContext = if (getMContext() != null) {
            getMContext()
        } else {
            context
        }
        // Both the chosen context and its application context must be non-null. The tracker is
        // always given the application context, never the context object that was passed in.
        val mApplicationContext = mContext?.applicationContext
        if (mContext != null && mApplicationContext != null) {
            printMap(mApplicationContext, "上报事件 reportFunctionClick:", filteredMap)
            TrackManager.getInstance(mApplicationContext).trackEvent(
                "fendador_app_type",
                "fendador_function_click",
                filteredMap
            )
        } else {
            // With no usable context, only the prefix reaches printMap and no event is tracked.
            printMap(prefix = "上报事件 reportFunctionClick:")
        }

    }


    /**
     * 商品点击事件
     */
    fun reportGoodClick(
        id: String? = "",
        buttonName: String? = "",
        goodName: String? = "",
        brandName: String? = "",
        goodId: String? = "",
        skuId: String? = "",
        surplierSkuid: String? = "",
        surplier: String? = "",
        rootCategoryId: String? = "",
        childCategoryId: String? = "",
        styleId: String? = "",
        price: String? = "",
        origPrice: String? = "",
        position: String? = "",
        pageId: String? = "",
        fromPageId: String? = "",
        tabId: String? = "",
        provider: String? = ""
    ) {
        // Sent under the category content_type rather than fendador_app_type. goodId travels as
        // gId, and surplierSkuid is used as a key with that exact spelling.
        val jsonObject = HashMap<String, String?>()

        jsonObject["buttonId"] = id
        jsonObject["rootCategoryId"] = rootCategoryId // 一级分类ID
        jsonObject["childCategoryId"] = childCategoryId  // 二级分类ID
        jsonObject["provider"] = provider // 货源平台 platformType
        jsonObject["surplierSkuid"] = surplierSkuid  // 供货商id
        jsonObject["surplier"] = surplier // 供货商名字
        jsonObject["gId"] = goodId // 商品 id
        jsonObject["skuId"] = skuId  // skuId 有就传
        jsonObject["styleId"] = styleId // 款式ID
        jsonObject["brandName"] = brandName // 品牌
        jsonObject["price"] = price   // 到手价
        jsonObject["origPrice"] = origPrice //原价
        jsonObject["position"] = position // 位置
        jsonObject["pageId"] = pageId //页面编号
        jsonObject["fromPageId"] = fromPageId // 来源页面
        jsonObject["tabId"] = tabId // 区域

        // Removes null and empty values, so default "" arguments never appear in the event. For
        // example, passing only goodId = "9" and pageId = "p2" yields a map with just gId and
        // pageId.
        val filteredMap = jsonObject.entries
            .filter { !it.value.isNullOrEmpty() }  // 过滤掉 null 或 空字符串
            .associate { it.key to it.value }
        val mContext = getMContext()
        mContext?.let {
            printMap(it, "商品点击 fendador_good_click:", filteredMap)
            TrackManager.getInstance(it)
                .trackEvent("content_type", "fendador_good_click", filteredMap)
        }
    }


    fun reportGoodExpose(
        goodName: String? = "",
        goodId: String? = "",
        skuId: String? = "",
        surplier: String? = "",
        surplierSkuid: String? = "",
        cateId: String? = "",
        rootCategoryId: String? = "",
        childCategoryId: String? = "",
        styleId: String? = "",
        brandName: String? = "",

        supplierInfoList: List<SupplierInfoBean>? = null,
        tags: String? = "",
        logo: String? = "",
        shopName: String? = "",
        pageType: String? = "",
        price: String? = "",
        origPrice: String? = "",

        pageId: String? = "",

        tabId: String? = "",
        provider: String? = ""
    ) {
        // goodName and logo have no key below, so they are not sent. cateId, rootCategoryId and
        // childCategoryId are each sent when non-empty.
        val jsonObject = HashMap<String, String?>()


        jsonObject["provider"] = provider  // 货源平台 platformType
        jsonObject["surplier"] = surplier // 货源
        jsonObject["surplierSkuid"] = surplierSkuid  // 货源 skuid
        jsonObject["gId"] = goodId// 商品id
        jsonObject["skuId"] = skuId
        jsonObject["styleId"] = styleId
        jsonObject["cateId"] = cateId
        jsonObject["rootCategoryId"] = rootCategoryId
        jsonObject["childCategoryId"] = childCategoryId
        jsonObject["brandName"] = brandName

        // A null list gives null and is dropped, but an empty list becomes "[]" and is kept. A
        // non-empty list is sent as the list's toString text, which depends on
        // SupplierInfoBean.toString.
        jsonObject["suplierList"] = supplierInfoList?.toString()// 供货列表

        jsonObject["tags"] = tags //标签
        jsonObject["shopName"] = shopName // 商店名称
        jsonObject["pageType"] = pageType // 页面类型
        jsonObject["price"] = price  // 展示价格
        jsonObject["origPrice"] = origPrice // 划线价格
        jsonObject["pageId"] = pageId //页面编号
        jsonObject["tabId"] = tabId // 区域

        val filteredMap = jsonObject.entries
            .filter { !it.value.isNullOrEmpty() }  // 过滤掉 null 或 空字符串
            .associate { it.key to it.value }
        val mContext = getMContext()
        mContext?.let {
            printMap(
                it,
                "商品曝光 fendador_good_expose ",
                filteredMap
            )

            TrackManager.getInstance(it)
                .trackEvent("content_type", "fendador_good_expose", filteredMap)

        }
    }


    /**
     * 页面切换
     */
    fun reportPageOut(pageId: String? = "", spageId: String? = "", tabId: String? = "", stabId: String? = "") {
        // spageId and stabId sit beside pageId and tabId. Any of the four that is null or empty is
        // left out of the event.
        val jsonObject = HashMap<String, String?>()

        jsonObject["pageId"] = pageId
        jsonObject["spageId"] = spageId
        jsonObject["tabId"] = tabId
        jsonObject["stabId"] = stabId

        val filteredMap = jsonObject.entries
            .filter { !it.value.isNullOrEmpty() }  // 过滤掉 null 或 空字符串
            .associate { it.key to it.value }
        val mContext = getMContext()
        mContext?.let {
            printMap(it, " app页面切换.  fendador_page_out ", filteredMap)
            TrackManager.getInstance(it)
                .trackEvent("fendador_app_type", "fendador_page_out", filteredMap)

        }
    }

    /**
     * 内部 UI埋点
     */
    fun reportPageUI(
        pageId: String? = "",
        tabId: String? = "",
        childUiId: String = "",
        buttonId: String = "",
        childUiName: String = "",
        apkName: String = "",
        buttonIds: String = ""

    ) {

        // childUiId and buttonId are non-null Strings here, but their default "" is still filtered
        // out.
        val jsonObject = HashMap<String, String?>()

        jsonObject["pageId"] = pageId
        jsonObject["childUiId"] = childUiId
        // The name comes from PageUIEnum.findById. An empty or unknown id yields "", so childName
        // is dropped along with it.
        jsonObject["childName"] = getNameById(childUiId)
        jsonObject["tabId"] = tabId
        //按钮id
        jsonObject["buttonId"] = buttonId
        jsonObject["app_pkg_name"] = apkName
        jsonObject["buttonIds"] = buttonIds

        val filteredMap = jsonObject.entries
            .filter { !it.value.isNullOrEmpty() }  // 过滤掉 null 或 空字符串
            .associate { it.key to it.value }
        val mContext = getMContext()
        mContext?.let {
            printMap(it, "页面上报内部 ui fendador_pg_ui_view", filteredMap)
            TrackManager.getInstance(it)
                .trackEvent("fendador_app_type", "fendador_pg_ui_view", filteredMap)
        }
    }


    /**
     * 页面点击事件PG唯一id上报
     * 曝光
     */
    fun reportParsePage(

        pageId: String? = "",

        fromPageId: String? = null,

        tabIdBottom: String? = null,

        goodId: String? = null,

        skuId: String? = null,

        source: String? = null,

        searchKey: String? = null,
        dpChannelID: String? = null,
        dpSource: String? = null,
        dpLink: String? = null,

        ) {


        // Most parameters here default to null rather than "", but the filter treats both the same
        // way. tabIdBottom is sent under the plain key tabId.
        val jsonObject = HashMap<String, String?>()
        jsonObject["tabId"] = tabIdBottom
        jsonObject["pageId"] = pageId
        jsonObject["fromPageId"] = fromPageId

        jsonObject["gId"] = goodId
        jsonObject["skuId"] = skuId
        jsonObject["source"] = source

        //搜索关键字
        jsonObject["search_key"] = searchKey
        // 广告投放渠道
        jsonObject["dp_channel_id"] = dpChannelID
        //广告投放来源
        jsonObject["dp_source"] = dpSource
        //广告投放链接
        jsonObject["dp_link"] = dpLink


        val filteredMap = jsonObject.entries
            .filter { !it.value.isNullOrEmpty() }  // 过滤掉 null 或 空字符串
            .associate { it.key to it.value }

        // Uses the same event name, fendador_pg_view, as reportSdkEnterExpose. The two differ only
        // in the keys each sends.
        val context = getMContext()
        if (context != null) {
            printMap(context, "页面上报shopai_pg_view ", filteredMap)
            TrackManager.getInstance(context)
                .trackEvent("fendador_app_type", "fendador_pg_view", filteredMap)
        }
    }

    /**
     * 曝光事件和上报
     */
    fun reportSdkEnterExpose(
        context: Context?,
        pageId: String = "",

        gId: String? = "",
        title: String? = "",
        price: String? = "",

        gId2: String? = "",
        title2: String? = "",
        price2: String? = ""
    ) {

        // Paired arguments are merged into one field each, so the receiver sees gId, title and
        // price as comma-joined values of up to two items.
        val jsonObject = HashMap<String, String?>()
        //页面Id
        jsonObject["pgId"] = pageId
        //页面名称
        jsonObject["pName"] = getPageName(pageId)
        //商品Id
        jsonObject["gId"] = concatenateIds(gId, gId2)
        //商品名称
        jsonObject["title"] = concatenateIds(title, title2)
        //商品价格
        jsonObject["price"] = concatenateIds(price, price2)

        val filteredMap = jsonObject.entries
            .filter { !it.value.isNullOrEmpty() }  // 过滤掉 null 或 空字符串
            .associate { it.key to it.value }

        // Uses the caller's context rather than SDKUtils.mContext. A null context, or one with no
        // application context, skips the event.
        context?.applicationContext?.let {
            printMap(it, "页面入口曝光 fendador_pg_view ", filteredMap)
            TrackManager.getInstance(it)
                .trackEvent("fendador_app_type", "fendador_pg_view", filteredMap)
        }
    }



    /**
     * 领券中心
     */


    fun reportVoucherUIExpose(
        uiId: String? = "",
        idName: String? = "",
        id: String? = "",
        title: String? = "",//商品名称
        position: String? = "",//位置
        source: String? = "",//来源

        couponType: String? = "",//优惠卷类型
        userType: String? = "",//用户登录类型
        pageId: String? = "",//页面唯一标识
        tabId: String? = "",//区域
        appPkg: String? = ""
    ) {


        // uiId is reported twice, under uiId and under buttonId, so both keys are either present
        // or absent together.
        val jsonObject = HashMap<String, String?>()

        jsonObject["uiId"] = uiId
        jsonObject["id"] = id
        jsonObject["title"] = title
        jsonObject["pos"] = position
        jsonObject["couponType"] = couponType
        // 用户的状态
        jsonObject["userType"] = userType
        // 来源
        jsonObject["source"] = source
        // id 唯一标识名称
        jsonObject["idName"] = idName
        // 页面编号
        jsonObject["pageId"] = pageId
        // 区域 tabid
        jsonObject["tabId"] = tabId

        // 按钮 buttonId 这里的 uiId，btnId
        jsonObject["buttonId"] = uiId
        jsonObject["app_pkg_name"] = appPkg

        // 过滤掉 null 或 空字符串的值
        val filteredMap = jsonObject.entries
            .filter { !it.value.isNullOrEmpty() }  // 过滤掉 null 或 空字符串
            .associate { it.key to it.value }
        val mContext = getMContext()

        mContext?.let {
            printMap(
                it,
                " 领券中心ui曝光 fendador_vocher_ui_expose ",
                filteredMap
            )
            TrackManager.getInstance(it).trackEvent(
                "fendador_app_type",
                "fendador_vocher_ui_expose",
                filteredMap
            )

        }
    }


    fun reportVoucherClick(
        buttonId: String? = "",
        id: String? = "",
        title: String? = "",//商品名称
        position: String? = "",//位置
        source: String? = "",//来源

        couponType: String? = "",//优惠卷类型
        dpLink: String? = "",
        pageId: String? = "",//页面唯一标识
        tabId: String? = ""//区域
    ) {

        // Mirrors reportVoucherUIExpose: buttonId is written under both uiId and buttonId.
        val jsonObject = HashMap<String, String?>()

        // 按钮 buttonId 这里的 uiId，btnId
        jsonObject["uiId"] = buttonId
        jsonObject["id"] = id
        jsonObject["title"] = title
        jsonObject["pos"] = position
        jsonObject["couponType"] = couponType
        // 来源
        jsonObject["source"] = source
        // dp 来源链接
        jsonObject["dpLink"] = dpLink
        // 页面编号
        jsonObject["pageId"] = pageId
        // 区域 tabid
        jsonObject["tabId"] = tabId
        jsonObject["buttonId"] = buttonId


        // 过滤掉 null 或 空字符串的值
        val filteredMap = jsonObject.entries
            .filter { !it.value.isNullOrEmpty() }  // 过滤掉 null 或 空字符串
            .associate { it.key to it.value }
        val mContext = getMContext()

        mContext?.let {
            printMap(
                it,
                "领券中心 点击  fendador_vocher_fun_click ",
                filteredMap
            )
            TrackManager.getInstance(it).trackEvent(
                "fendador_app_type",
                "fendador_vocher_fun_click",
                filteredMap
            )

        }
    }

    /**
     * couponType must be non-null and position has no default, so callers must always pass both.
     * An empty couponType is still filtered out.
     */
    fun reportVoucherGoodExpose(
        id: String? = "",
        title: String? = "",
        shopName: String? = "",
        couponType: String,
        position: String?,
        pageId: String? = "",
        tabId: String? = "",
        buttonId: String? = ""
    ) {
        val jsonObject = HashMap<String, String?>()

        // id
        jsonObject["id"] = id
        // 名称
        jsonObject["title"] = title
        // 商店名称
        jsonObject["shopName"] = shopName
        // 优惠卷类型
        jsonObject["couponType"] = couponType
        // 位置
        jsonObject["pos"] = position
        // 页面编号
        jsonObject["pageId"] = pageId
        // 区域 tabid
        jsonObject["tabId"] = tabId

        // 按钮 buttonId
        jsonObject["buttonId"] = buttonId


        // 过滤掉 null 或 空字符串的值
        val filteredMap = jsonObject.entries
            .filter { !it.value.isNullOrEmpty() }  // 过滤掉 null 或 空字符串
            .associate { it.key to it.value }
        val mContext = getMContext()

        mContext?.let {
            printMap(
                it,
                "领券中心 商品曝光  fendador_vocher_gid_expose ",
                filteredMap
            )
            TrackManager.getInstance(it).trackEvent(
                "fendador_app_type",
                "fendador_vocher_gid_expose",
                filteredMap
            )

        }
    }


    /**
     * Provides the context for most reports in this object. Any report that depends on it sends
     * nothing while SDKUtils.mContext is null.
     */
    private fun getMContext(): Context? {
        return SDKUtils.mContext
    }


    /**
     * Does work only when both a context and a map are given. In that case, the map is reordered
     * by prioritizeStringKeys using prioritizedKeys.
     */
    private fun printMap(
        context: Context? = null,
        prefix: String = "",
        filterMap: Map<String, String?>? = null
    ) {
        if (context != null) {
            if (filterMap != null) {
                val map = prioritizeStringKeys(filterMap, prioritizedKeys)
            }
        }
    }


    // 拼接 IDs 的方法
    fun concatenateIds(vararg ids: String?): String {
        // mapNotNull removes nulls and the filter removes empty strings, so only real values are
        // joined.
        val idList = ids.mapNotNull { it }.filter { !it.isNullOrEmpty() }.toMutableList()

        // 如果有多个非空字符串，添加逗号
        if (idList.isNotEmpty()) {
            val formattedList = mutableListOf<String>()

            // A comma goes after every element except the last. For example, ("a", null, "", "b")
            // keeps [a, b] and builds a, ",", b, which joins to "a,b".
            for (i in idList.indices) {
                formattedList.add(idList[i])

                // 如果不是最后一个元素，添加逗号
                if (i < idList.size - 1) {
                    formattedList.add(",")
                }
            }

            return formattedList.joinToString("")
        }

        // Returning "" lets the callers' empty-value filters drop the field entirely.
        return ""  // 如果没有有效的 ID，返回空字符串
    }

    /**
     * 根据按钮获取按钮名称
     */
    private fun btnFindNameById(id: String?): String {
        // A null id and an id that ButtonEnum.findById does not know both give "".
        return id?.let {
            ButtonEnum.findById(it)?.nameCn
        } ?: ""
    }


    /**
     * 根据 pgId 获取页面名称
     */
    private fun getPageName(pgId: String?): String {
        // A null or unknown pgId gives "", which then removes pName from the filtered map.
        return pgId?.let { PageTypeEnum.findById(it)?.nameCn } ?: ""
    }

    /**
     * 根据 childUiId 获取子控件名称
     */
    private fun getNameById(childUiId: String?): String {
        return childUiId?.let { PageUIEnum.findById(it)?.nameCn } ?: ""
    }





    /**
     * 公共上传事件map 不用上传的 过滤掉
     * 过滤参数
     */
    fun prioritizeStringKeys(
        originalMap: Map<String, String?>,
        prioritizedKeys: Set<String>
    ): LinkedHashMap<String, String?> {
        // linkedMapOf keeps insertion order, which is what puts the prioritized keys first in the
        // result.
        val prioritizedMap = linkedMapOf<String, String?>()
        // 先处理指定的键
        for (key in prioritizedKeys) {
            // Only a null check applies here, so a prioritized key with the value "" is kept,
            // unlike the other keys below.
            val value = originalMap[key]
            // 只保留非 null 值的优先键值对
            if (value != null) {

                prioritizedMap[key] = value
            }
        }

        // 处理剩余如果是 null 则跳过 null值 不处理
        for ((key, value) in originalMap) {
            // 跳过已经优先处理的键
            if (key !in prioritizedKeys) {
                // Keys that are not prioritized are skipped when their value is null or "". For
                // example, {title=x, pageId=p1, provider=""} becomes provider="", pageId=p1,
                // title=x, in that order.
                if (value == "" || value == null) {

                } else {
                    // The remaining keys follow the iteration order of originalMap. For the maps
                    // built in this file from HashMap entries, that order is not defined.
                    prioritizedMap[key] = value
                }
            }
        }

        return prioritizedMap
    }

}
