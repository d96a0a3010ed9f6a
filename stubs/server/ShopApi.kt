/*
 * Stands in for the shop's HTTP API server, which can't be had: the endpoints of ApiService and
 * AppApiService. Each reads the "data" object of the request envelope (RequestHead) and answers the
 * DataBean fields that its callers read, worked out from the catalogue in ShopData.
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.math.BigDecimal
import java.security.MessageDigest
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** An answer with ret != 0: an unknown id, type or a malformed request. */
class ApiFailure(val code: Int, message: String) : Exception(message)

class ShopApi(private val shop: ShopData) {

    /** One request: its data and header objects, the base URL the client used and the clock (ms). */
    class Call(val data: JsonObject, val header: JsonObject, val base: String, val now: Long = System.currentTimeMillis())

    private val endpoints: Map<String, (Call) -> Map<String, Any?>> = mapOf(
        "v1/cps/sm/metadata/get" to ::metadata,
        "v1/cps/sm/product/sug" to ::suggestions,
        "v1/cps/sm/product/flash-sale/list" to ::flashList,
        "v1/cps/sm/product/server/time" to { c -> mapOf("serverTime" to c.now) },
        "v1/cps/sm/product/search" to ::search,
        "v1/cps/sm/product/detail" to ::detail,
        "v1/cps/sm/sdk/product/detail" to ::detail,
        "v1/cps/sm/product/history/price" to ::historyPrice,
        "v1/cps/sm/product/outbound" to ::outbound,
        "v1/cps/sm/product/suppliers" to ::detail,
        "v1/cps/sm/user/info" to ::userInfo,
        "v1/cps/sm/product/recommend/price/comparison" to ::comparisonProducts,
        "v1/cps/sm/product/search/price/comparison" to ::comparisonSearch,
        "v1/cps/sm/product/coupon/center/banner" to { c -> couponList(c, "banner") },
        "v1/cps/sm/product/coupon/center/user-subsidy" to { c -> couponList(c, "user-subsidy") },
        "v1/cps/sm/product/coupon/center/daily-life" to { c -> couponList(c, "daily-life") },
        "v1/cps/sm/product/coupon/center/premium" to ::premium,
        "v1/cps/sm/product/list" to ::productList,
        "v1/cps/sm/operation/list" to ::operations,
        "v1/cps/sm/subsidy/goods" to ::subsidyGoods,
        "v1/cps/sm/subsidy/list" to ::subsidyList,
        "v1/cps/sm/subsidy/search" to ::subsidySearch
    )

    fun handles(path: String) = path in endpoints

    /** The DataBean of the answer, or ApiFailure. */
    fun handle(path: String, call: Call): Map<String, Any?> = endpoints.getValue(path)(call)

    // ---- request reading ----

    private fun malformed(key: String) = ApiFailure(1001, "请求参数错误：$key")

    /** A missing or null value reads as "", as the client sends null fields. */
    private fun JsonObject.str(key: String): String {
        val e = get(key) ?: return ""
        if (e.isJsonNull) return ""
        if (!e.isJsonPrimitive) throw malformed(key)
        return e.asString
    }

    private fun JsonObject.int(key: String, default: Int): Int {
        val s = str(key)
        return if (s.isEmpty()) default else s.toBigDecimalOrNull()?.toInt() ?: throw malformed(key)
    }

    /** pageNum and pageSize of the paginator, 1 and 10 when it is left out. */
    private fun <T> paged(c: Call, items: List<T>): Pair<List<T>, Map<String, Any>> {
        val p = c.data.get("paginator")
        val pager = when {
            p == null || p.isJsonNull || (p.isJsonPrimitive && p.asString.isEmpty()) -> JsonObject()
            p.isJsonObject -> p.asJsonObject
            else -> throw malformed("paginator")
        }
        val num = pager.int("pageNum", 1)
        val size = pager.int("pageSize", 10)
        if (num < 1 || size !in 1..100) throw malformed("paginator")
        val from = minOf(items.size.toLong(), (num - 1).toLong() * size).toInt()
        val to = minOf(items.size, from + size)
        return items.subList(from, to) to mapOf("hasNextPage" to (to < items.size), "nextPageNum" to num + 1)
    }

    private fun category(id: String, type: String): Category =
        shop.metadata[type]?.find { it.id == id } ?: throw ApiFailure(1002, "未知的分类：$id")

    private fun matches(p: Product, query: String) =
        query.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.all { p.title.contains(it, ignoreCase = true) }

    // ---- beans ----

    private fun img(c: Call, name: String) = "${c.base}img/$name.png"

    private fun link(c: Call, pathOrUrl: String) =
        if (pathOrUrl.isEmpty() || pathOrUrl.startsWith("http")) pathOrUrl else c.base + pathOrUrl

    private fun logo(c: Call, pf: Platform?) = if (pf == null) "" else img(c, "logo-${pf.scheme}")

    private fun tracks(c: Call, kind: String, id: String) =
        listOf(1, 2).map { mapOf("event" to it, "urls" to listOf("${c.base}track/$kind?event=$it&id=$id")) }

    /** Mats of type 1 (pictures); the detail images are of type 0, as the detail pages list them. */
    private fun mats(c: Call, names: List<String>, type: Int = 1) = names.mapIndexed { i, n ->
        mapOf("type" to type, "url" to img(c, n), "content" to "", "index" to i, "height" to 750, "weight" to 750)
    }

    private fun deeplink(so: SkuOffer) = "${shop.platform(so.offer.platform)?.scheme}://item?id=${so.supplierSkuId}"

    private fun cheapest(sku: Sku) = shop.offers(sku).minBy { it.price }

    /** The fields of BasicInfo (detail) and BasicInfoBean (lists) for a SKU sold by one offer. */
    private fun basicInfo(c: Call, so: SkuOffer, price: BigDecimal, detailMats: Boolean): Map<String, Any?> {
        val p = so.sku.product
        val secs = c.now / 1000
        return mapOf(
            "id" to p.id, "mats" to mats(c, listOf(p.id, "${p.id}-2")), "title" to p.title,
            "source" to so.offer.platform, "originalPrice" to p.orig, "price" to ShopData.text(price),
            "detail" to mapOf("mats" to if (detailMats) mats(c, listOf("${p.id}-d1", "${p.id}-d2"), 0) else emptyList()),
            "skuId" to so.sku.id, "href" to mapOf("deeplink" to deeplink(so)),
            "icon" to logo(c, shop.platform(so.offer.platform)), "goodIdAb" to "ab${p.id}", "serverType" to p.serverType,
            "saleNum" to p.sales, "saleNumMonth" to p.salesMonth, "rootCategoryId" to p.root,
            "childCategoryId" to p.child, "label" to p.label, "skuName" to so.sku.dict.replace('_', ' '),
            "styleId" to so.sku.styleId, "supplierSkuId" to so.supplierSkuId,
            "minPrice" to ShopData.text(cheapest(so.sku).price),
            "msStartTime" to p.flash?.let { secs + it[0] }, "msEndTime" to p.flash?.let { secs + it[1] }
        )
    }

    /** Supplier (detail) and SuppliersBean (lists, subsidies); the cheapest is marked to buy. */
    private fun supplier(c: Call, so: SkuOffer, withBasicInfo: Boolean) = mapOf(
        "id" to so.supplierId, "skuId" to so.sku.id, "supplierSkuId" to so.supplierSkuId,
        "source" to so.offer.platform, "price" to ShopData.text(so.price),
        "logo" to logo(c, shop.platform(so.offer.platform)), "shopName" to so.offer.shop, "tags" to so.offer.tags,
        "title" to if (cheapest(so.sku).supplierSkuId == so.supplierSkuId) "建议购买" else so.offer.platform,
        "basicInfo" to if (withBasicInfo) basicInfo(c, so, so.price, false) else null
    )

    /** The offers of a SKU, one group per platform. */
    private fun supplierInfos(c: Call, sku: Sku, withBasicInfo: Boolean) =
        shop.offers(sku).groupBy { it.offer.platform }.map { (name, list) ->
            mapOf(
                "name" to name, "minPrice" to ShopData.text(list.minOf { it.price }),
                "suppliers" to list.map { supplier(c, it, withBasicInfo) }
            )
        }

    private fun jumpAppInfo(c: Call, so: SkuOffer): Map<String, Any?> {
        val pf = shop.platform(so.offer.platform)
        return mapOf(
            "id" to pf?.name, "appPkg" to pf?.appPkg, "appName" to pf?.appName, "iconUrl" to logo(c, pf),
            "h5" to "", "deeplink" to deeplink(so)
        )
    }

    /** GoodInfoBean of a list row: the first SKU, priced by its cheapest offer. */
    private fun goodInfoBean(c: Call, p: Product): Map<String, Any?> {
        val sku = shop.skus(p)[0]
        return mapOf(
            "basicInfo" to basicInfo(c, cheapest(sku), sku.price, false),
            "supplierInfos" to supplierInfos(c, sku, false),
            "couponInfo" to if (p.coupon.isEmpty()) null else mapOf("couponPrice" to p.coupon)
        )
    }

    /** SearchBean: the row and where "buy" goes, preferring the cheapest offer among installed apps. */
    private fun searchBean(c: Call, p: Product, installed: Set<String> = emptySet()): Map<String, Any?> {
        val offers = shop.offers(shop.skus(p)[0])
        val buy = offers.filter { shop.platform(it.offer.platform)?.appPkg in installed }.minByOrNull { it.price }
            ?: offers.minBy { it.price }
        val outbound = mapOf(
            "id" to p.id, "skuId" to buy.sku.id, "supplierSkuId" to buy.supplierSkuId, "source" to buy.offer.platform,
            "price" to ShopData.text(buy.price), "href" to mapOf("deeplink" to deeplink(buy))
        )
        return mapOf("goodInfo" to goodInfoBean(c, p), "outboundInfo" to mapOf("basicInfo" to outbound, "jumpAppInfo" to jumpAppInfo(c, buy)))
    }

    /** Daily prices of the last days, from the product's price changes, moved by the SKU's difference. */
    private fun history(c: Call, sku: Sku, days: Int): List<Map<String, String>> {
        val p = sku.product
        val changes = p.history.entries.map { it.key.toInt() to ShopData.money(it.value) }.sortedBy { it.first }
        val delta = sku.price - ShopData.money(p.price)
        val today = java.time.Instant.ofEpochMilli(c.now).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
        return (days - 1 downTo 0).map { ago ->
            val price = (changes.firstOrNull { it.first >= ago } ?: changes.lastOrNull())?.second ?: sku.price
            val date: LocalDate = today.minusDays(ago.toLong())
            mapOf(
                "date" to date.format(DateTimeFormatter.ISO_LOCAL_DATE),
                "price" to ShopData.text(price + delta),
                "dateWithoutYear" to date.format(DateTimeFormatter.ofPattern("MM-dd"))
            )
        }
    }

    /** GoodInfo: every field, as the detail pages dereference them all. */
    private fun goodInfo(c: Call, so: SkuOffer, days: Int = 30): Map<String, Any?> {
        val sku = so.sku
        val p = sku.product
        val picked = sku.dict.split("_")
        return mapOf(
            "basicInfo" to basicInfo(c, so, sku.price, true),
            "properties" to shop.props(p).mapIndexed { pi, prop ->
                mapOf("id" to "${p.id}-pr${pi + 1}", "name" to prop.name, "type" to pi, "attrs" to prop.values.mapIndexed { vi, v ->
                    mapOf("value" to v, "isCheck" to (picked.getOrNull(pi) == v), "id" to ShopData.attrId(p, pi, vi))
                })
            },
            "skuInfos" to shop.skus(p).map {
                mapOf("id" to it.id, "styleId" to it.styleId, "dict" to it.dict, "basicInfo" to basicInfo(c, cheapest(it), it.price, false))
            },
            "couponInfo" to mapOf("couponPrice" to p.coupon.ifEmpty { "0" }),
            "supplierInfos" to supplierInfos(c, sku, true),
            "recommendInfo" to mapOf("recommends" to shop.products.filter { it.root == p.root && it.id != p.id }.take(4).map {
                val s = shop.skus(it)[0]
                mapOf("basicInfo" to basicInfo(c, cheapest(s), s.price, false))
            }),
            "historyPriceInfos" to history(c, sku, days)
        )
    }

    /**
     * The SKU offer a detail request names: by supplierSkuId, else by goodId (or goodIdAb) with
     * skuId or styleId, sold by the shop or platform named in store, else by the cheapest.
     */
    private fun target(c: Call): SkuOffer {
        val supplierSkuId = c.data.str("supplierSkuId")
        if (supplierSkuId.isNotEmpty()) {
            return shop.offer(supplierSkuId) ?: throw ApiFailure(1002, "未知的商品：$supplierSkuId")
        }
        val goodId = c.data.str("goodId").ifEmpty { c.data.str("goodIdAb") }
        val p = shop.product(goodId) ?: throw ApiFailure(1002, "未知的商品：$goodId")
        val skuId = c.data.str("skuId")
        val styleId = c.data.str("styleId")
        val skus = shop.skus(p)
        val sku = when {
            skuId.isNotEmpty() -> skus.find { it.id == skuId }
            styleId.isNotEmpty() -> skus.find { it.styleId == styleId }
            else -> skus[0]
        } ?: throw ApiFailure(1002, "未知的规格：${skuId.ifEmpty { styleId }}")
        val store = c.data.str("store")
        val offers = shop.offers(sku)
        return offers.find { it.offer.platform == store || it.offer.shop == store } ?: offers.minBy { it.price }
    }

    // ---- endpoints ----

    private fun metadata(c: Call): Map<String, Any?> {
        val type = c.data.str("type")
        val list = shop.metadata[type] ?: throw ApiFailure(1003, "未知的菜单类型：$type")
        return mapOf(
            "metadata" to list.map { mapOf("id" to it.id, "type" to 1, "name" to it.name, "value" to it.value, "pkgName" to it.pkgName) },
            "defaultCopywriter" to if (type == "recommend") shop.defaultCopywriter else null
        )
    }

    private fun suggestions(c: Call): Map<String, Any?> {
        val query = c.data.str("query").trim()
        val titles = if (query.isEmpty()) emptyList() else shop.products.filter { matches(it, query) }.map { it.title }
        return mapOf("suggestions" to titles.distinct().take(10).map { mapOf("content" to it) })
    }

    private fun flashList(c: Call): Map<String, Any?> {
        val id = c.data.str("categoryId")
        if (id.isNotEmpty()) category(id, "flash_sale")
        val items = shop.products.filter { it.flash != null && (id.isEmpty() || id in it.cats) }
        val (page, pagination) = paged(c, items)
        return mapOf("recommendations" to page.map { goodInfoBean(c, it) }, "pagination" to pagination, "serverTime" to c.now)
    }

    /** Discount search, or flash search when activityTags holds "2". */
    private fun search(c: Call): Map<String, Any?> {
        val tags = c.data.get("activityTags")
        val flash = tags is JsonArray && tags.any { it.isJsonPrimitive && it.asString == "2" }
        val id = c.data.str("categoryId")
        if (id.isNotEmpty() && shop.category(id) == null) throw ApiFailure(1002, "未知的分类：$id")
        val query = c.data.str("query")
        val items = shop.products.filter {
            (!flash || it.flash != null) && (id.isEmpty() || id in it.cats) && matches(it, query)
        }
        val (page, pagination) = paged(c, items)
        return mapOf("searchResults" to page.map { searchBean(c, it) }, "pagination" to pagination)
    }

    private fun detail(c: Call) = mapOf("detail" to goodInfo(c, target(c)))

    private fun historyPrice(c: Call): Map<String, Any?> {
        val days = c.data.int("recentDays", 30)
        if (days !in 1..365) throw malformed("recentDays")
        return mapOf("detail" to goodInfo(c, target(c), days))
    }

    private fun outbound(c: Call): Map<String, Any?> {
        val so = target(c)
        return mapOf("detail" to goodInfo(c, so), "jumpAppInfo" to jumpAppInfo(c, so))
    }

    /**
     * The user's versions (the header's versionName) and, for the update check, the pop-up; ret
     * 1005 when the stored upgrade record is stale.
     */
    private fun userInfo(c: Call): Map<String, Any?> {
        val latest = shop.user.latestVersion
        val current = c.header.str("versionName").ifEmpty { shop.user.defaultVersion }
        val parts = listOf(latest, current).map { v -> v.split(".").map { it.toIntOrNull() ?: 0 } }
        val upgrade = (0 until parts.maxOf { it.size }).map { i -> parts.map { it.getOrElse(i) { 0 } } }
            .firstOrNull { it[0] != it[1] }?.let { it[0] > it[1] } ?: false
        val ids = c.header.str("ouId") + c.header.str("duId")
        val user = mapOf(
            "userId" to "u" + md5(ids.toByteArray()).take(12), "currentVersion" to current,
            "latestVersion" to latest, "upgradeAvailable" to upgrade
        )
        if (!c.data.has("expectUpgradeVersion")) return mapOf("userInfo" to user)
        val expect = c.data.str("expectUpgradeVersion")
        if (expect.isNotEmpty() && expect != latest) throw ApiFailure(1005, "升级记录已失效")
        // the same version is offered again one day after it was last shown
        val shown = c.data.str("lastExposeTime").toLongOrNull() ?: 0L
        val popUp = upgrade && (expect.isEmpty() || c.now - shown >= 24 * 3600 * 1000L)
        val u = shop.update
        return mapOf(
            "userInfo" to user,
            "updatePopUpInfo" to if (!popUp) null else mapOf(
                "title" to u.title, "type" to u.type, "copywriter" to u.copywriter,
                "forceUpdate" to u.forceUpdate, "downloadToken" to u.downloadToken
            )
        )
    }

    private fun comparisonProducts(c: Call): Map<String, Any?> {
        val id = c.data.str("categoryId")
        if (id.isNotEmpty()) category(id, "recommend")
        val (page, pagination) = paged(c, shop.products.filter { id.isEmpty() || id in it.cats })
        return mapOf("searchResults" to page.map { searchBean(c, it) }, "pagination" to pagination, "serverTime" to c.now)
    }

    /** sortType: 0 as listed, 1 by sales, 2 price ascending, 3 price descending (the sort toolbar's arrows). */
    private fun comparisonSearch(c: Call): Map<String, Any?> {
        val pkgInfos = c.data.get("pkgInfos")
        val installed = if (pkgInfos is JsonArray) pkgInfos.mapNotNull {
            val o = it as? JsonObject ?: throw malformed("pkgInfos")
            if (o.str("installed") == "false") null else o.str("pkgName")
        }.toSet() else emptySet()
        val price = { p: Product -> cheapest(shop.skus(p)[0]).price }
        val found = shop.products.filter { matches(it, c.data.str("query")) }
        val sorted = when (c.data.int("sortType", 0)) {
            0 -> found
            1 -> found.sortedByDescending { it.sales.toLongOrNull() ?: 0L }
            2 -> found.sortedBy(price)
            3 -> found.sortedByDescending(price)
            else -> throw malformed("sortType")
        }
        val (page, pagination) = paged(c, sorted)
        return mapOf("searchResults" to page.map { searchBean(c, it, installed) }, "pagination" to pagination, "serverTime" to c.now)
    }

    private fun productList(c: Call): Map<String, Any?> {
        val id = c.data.str("categoryId")
        if (id.isNotEmpty()) category(id, "recommend")
        val (page, pagination) = paged(c, shop.products.filter { id.isEmpty() || id in it.cats })
        return mapOf("recommendations" to page.map { goodInfoBean(c, it) }, "pagination" to pagination)
    }

    private fun appInfo(c: Call, pf: Platform?, deeplink: String = "", h5: String = "") = mapOf(
        "appPkg" to pf?.appPkg, "appName" to pf?.appName, "iconUrl" to logo(c, pf), "h5" to link(c, h5), "deeplink" to deeplink
    )

    /** Coupon; its window is in seconds of the server clock. */
    private fun coupon(c: Call, d: CouponDef): Map<String, Any?> {
        val pf = shop.platform(d.platform)
        val secs = c.now / 1000
        return mapOf(
            "id" to d.id, "couponPrice" to d.price, "title" to d.title, "description" to d.desc, "source" to d.platform,
            "mats" to mats(c, listOf("coupon-${d.id}")), "href" to mapOf("deeplink" to "${pf?.scheme}://coupon?id=${d.id}"),
            "startTime" to secs + d.start, "endTime" to secs + d.end, "tracks" to tracks(c, "coupon", d.id),
            "appInfo" to appInfo(c, pf), "subTitle" to d.sub, "buttonName" to d.button, "userType" to d.userType
        )
    }

    private fun coupons(c: Call, ids: List<String>) = ids.mapNotNull { shop.coupon(it) }.map { coupon(c, it) }

    private fun couponList(c: Call, name: String) = mapOf("coupons" to coupons(c, shop.couponLists[name].orEmpty()))

    /** With platform (a coupon-centre menu id): coupon products of that platform; without: the premium coupons. */
    private fun premium(c: Call): Map<String, Any?> {
        if (!c.data.has("platform")) {
            val (page, pagination) = paged(c, shop.couponLists["premium"].orEmpty())
            return mapOf("coupons" to coupons(c, page), "pagination" to pagination)
        }
        val id = c.data.str("platform")
        val pkg = if (id.isEmpty()) "" else category(id, "coupon_center").pkgName
        val items = shop.couponProducts.mapNotNull { def ->
            val p = shop.product(def.product) ?: return@mapNotNull null
            val d = shop.coupon(def.coupon) ?: return@mapNotNull null
            if (pkg.isNotEmpty() && shop.platform(d.platform)?.appPkg != pkg) null else p to d
        }
        val (page, pagination) = paged(c, items)
        return mapOf("couponProducts" to page.map { (p, d) ->
            val pf = shop.platform(d.platform)
            val sku = shop.skus(p)[0]
            val offer = shop.offers(sku).find { it.offer.platform == d.platform }
            mapOf(
                "id" to "${d.id}-${p.id}", "title" to p.title, "source" to d.platform, "mats" to mats(c, listOf(p.id)),
                "price" to ShopData.text(offer?.price ?: sku.price), "label" to p.label,
                "href" to mapOf("deeplink" to (offer?.let { deeplink(it) } ?: "${pf?.scheme}://coupon?id=${d.id}")),
                "coupons" to listOf(coupon(c, d)), "tracks" to tracks(c, "coupon", "${d.id}-${p.id}"),
                "appInfo" to appInfo(c, pf), "isGet" to false
            )
        }, "pagination" to pagination)
    }

    /** ActivityBean: shown by the app when icon starts with http and deeplink or h5 is set. */
    private fun activity(c: Call, a: Activity): Map<String, Any?> {
        val pf = shop.platform(a.platform)
        return appInfo(c, pf, a.deeplink, a.h5) + mapOf("id" to a.id, "icon" to img(c, "op-${a.id}"))
    }

    private fun operations(c: Call): Map<String, Any?> {
        val ops = shop.operations
        return when (val type = c.data.str("type")) {
            "" -> mapOf(
                "topLogoInfo" to ops.topLogo?.let { mapOf("topLogoInfo" to activity(c, it), "tracks" to tracks(c, "op", it.id)) },
                "bannerInfo" to mapOf(
                    "bannerInfos" to ops.banners.map { activity(c, it) },
                    "tracks" to ops.banners.firstOrNull()?.let { tracks(c, "op", it.id) }
                ),
                "appInfos" to ops.appInfos.map {
                    appInfo(c, shop.platform(it.platform), it.deeplink, it.h5) +
                        mapOf("displayName" to shop.platform(it.platform)?.appName, "displayIcon" to img(c, "op-${it.id}"))
                }
            )
            "operation_dialog" -> mapOf(
                "dialogInfo" to ops.dialog?.let { mapOf("dialogInfo" to activity(c, it), "tracks" to tracks(c, "op", it.id)) }
            )
            else -> throw ApiFailure(1003, "未知的运营位类型：$type")
        }
    }

    /** The platform a store tab stands for, or null for all ("精选", or no store). */
    private fun storePlatform(store: String): String? {
        if (store.isEmpty()) return null
        val tab = shop.metadata["store"]?.find { it.name == store } ?: throw ApiFailure(1002, "未知的店铺：$store")
        return if (tab.pkgName.isEmpty()) null else shop.platforms.find { it.appPkg == tab.pkgName }?.name
    }

    /** The offers of a subsidy: its goods' first SKUs as sold on its store's platform. */
    private fun subsidyOffers(s: Subsidy) = s.goods.mapNotNull { shop.product(it) }
        .flatMap { p -> shop.offers(shop.skus(p)[0]).filter { it.offer.platform == s.store } }

    private fun subsidyBean(c: Call, s: Subsidy, offers: List<SkuOffer>, total: Int) = mapOf(
        "subsidyAggInfo" to mapOf(
            "id" to s.id, "name" to s.name, "brandName" to s.brandName, "brandIcon" to img(c, "brand-${s.id}"),
            "text" to "${total}款同款补贴", "total" to total
        ),
        "supplierInfos" to offers.groupBy { it.sku.product }.map { (p, list) ->
            mapOf("name" to p.title, "minPrice" to ShopData.text(list.minOf { it.price }), "suppliers" to list.map { supplier(c, it, true) })
        }
    )

    private fun subsidies(c: Call, query: String): Map<String, Any?> {
        val platform = storePlatform(c.data.str("store"))
        val items = shop.subsidies.filter { s ->
            (platform == null || s.store == platform) && (query.isBlank() || s.brandName.contains(query.trim(), true) ||
                s.name.contains(query.trim(), true) || s.goods.mapNotNull { shop.product(it) }.any { matches(it, query) })
        }
        val (page, pagination) = paged(c, items)
        return mapOf("subsidies" to page.map { s -> subsidyOffers(s).let { subsidyBean(c, s, it, it.size) } }, "pagination" to pagination)
    }

    private fun subsidyList(c: Call) = subsidies(c, "")

    private fun subsidySearch(c: Call) = subsidies(c, c.data.str("query"))

    private fun subsidyGoods(c: Call): Map<String, Any?> {
        val id = c.data.str("id")
        val s = shop.subsidies.find { it.id == id } ?: throw ApiFailure(1002, "未知的补贴：$id")
        val platform = storePlatform(c.data.str("store"))
        if (platform != null && platform != s.store) throw ApiFailure(1002, "补贴 $id 不属于店铺 ${c.data.str("store")}")
        val offers = subsidyOffers(s)
        val (page, pagination) = paged(c, offers)
        return mapOf("subsidies" to listOf(subsidyBean(c, s, page, offers.size)), "pagination" to pagination)
    }

    companion object {
        fun md5(bytes: ByteArray): String =
            MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}
