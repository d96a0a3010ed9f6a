/*
 * Stands in for the shop's HTTP API server, which can't be had: the catalogue that the stand-in
 * server (ShopServer) serves, read from data/shop.json (copied to the classpath as
 * /server/shop.json).
 */
package server

import com.google.gson.Gson
import java.math.BigDecimal

class Platform(val name: String = "", val appPkg: String = "", val appName: String = "", val scheme: String = "")

class Category(val id: String = "", val name: String = "", val value: String = "", val pkgName: String = "")

class Prop(val name: String = "", val values: List<String> = emptyList())

/** One shop's offer of a product, priced for the product's first SKU. */
class Offer(val platform: String = "", val shop: String = "", val price: String = "", val tags: List<String> = emptyList())

class Product(
    val id: String = "",
    val title: String = "",
    val cats: List<String> = emptyList(),
    val root: String = "",
    val child: String = "",
    val price: String = "",
    val orig: String = "",
    val label: String = "",
    val sales: String = "",
    val salesMonth: String = "",
    val props: List<Prop> = emptyList(),
    /** SKU dict ("value_value", one value per property) to its price */
    val skus: Map<String, String> = emptyMap(),
    val offers: List<Offer> = emptyList(),
    /** days ago to the price that held from that day on */
    val history: Map<String, String> = emptyMap(),
    /** flash window as seconds from now: [start, end] */
    val flash: List<Long>? = null,
    val coupon: String = "",
    val serverType: Int = 0
)

class Subsidy(val id: String = "", val store: String = "", val brandName: String = "", val name: String = "", val goods: List<String> = emptyList())

/** start and end are seconds from now */
class CouponDef(
    val id: String = "", val platform: String = "", val price: String = "", val title: String = "", val desc: String = "",
    val sub: String = "", val button: String = "", val start: Long = 0, val end: Long = 0, val userType: Int = 0
)

class CouponProductDef(val product: String = "", val coupon: String = "")

class Activity(val id: String = "", val platform: String = "", val deeplink: String = "", val h5: String = "")

class Operations(
    val topLogo: Activity? = null, val banners: List<Activity> = emptyList(),
    val appInfos: List<Activity> = emptyList(), val dialog: Activity? = null
)

class UserDef(val latestVersion: String = "", val defaultVersion: String = "")

class UpdateDef(val title: String = "", val type: Int = 0, val copywriter: String = "", val forceUpdate: Boolean = false, val downloadToken: String = "")

class HotUpdateDef(val previous: String = "", val version: String = "", val size: Int = 0)

class UserAccount(val id: Int = 0, val username: String = "", val password: String = "")

class Page(val title: String = "", val text: List<String> = emptyList())

class ShopData(
    val defaultCopywriter: String = "",
    val platforms: List<Platform> = emptyList(),
    val metadata: Map<String, List<Category>> = emptyMap(),
    val products: List<Product> = emptyList(),
    val subsidies: List<Subsidy> = emptyList(),
    val coupons: List<CouponDef> = emptyList(),
    val couponLists: Map<String, List<String>> = emptyMap(),
    val couponProducts: List<CouponProductDef> = emptyList(),
    val operations: Operations = Operations(),
    val user: UserDef = UserDef(),
    val update: UpdateDef = UpdateDef(),
    val hotUpdate: HotUpdateDef = HotUpdateDef(),
    val users: List<UserAccount> = emptyList(),
    val pages: Map<String, Page> = emptyMap()
) {
    fun platform(name: String?): Platform? = platforms.find { it.name == name }
    fun product(id: String?): Product? = products.find { it.id == id || "ab${it.id}" == id }
    fun coupon(id: String): CouponDef? = coupons.find { it.id == id }
    fun category(id: String?): Category? = metadata.values.flatten().find { it.id == id }

    /** The properties of a product: its own, or one standard spec for a good that lists none. */
    fun props(p: Product): List<Prop> = p.props.ifEmpty { listOf(Prop("规格", listOf("标准"))) }

    /** The SKUs of a product: one per dict of skus, or a single one of each property's first value. */
    fun skus(p: Product): List<Sku> {
        val props = props(p)
        val skus = if (p.props.isEmpty() || p.skus.isEmpty()) mapOf(props.joinToString("_") { it.values[0] } to p.price) else p.skus
        return skus.entries.mapIndexed { i, (dict, price) ->
            // the style is the first property's value, as the app's SKU dialog reads it
            val first = props[0].values.indexOf(dict.substringBefore("_"))
            Sku(p, "${p.id}-${i + 1}", dict, money(price), if (first < 0) "" else attrId(p, 0, first))
        }
    }

    /** The offers of a SKU: each shop's offer moves by the SKU's difference from the product price. */
    fun offers(sku: Sku): List<SkuOffer> = sku.product.offers.mapIndexed { i, o ->
        SkuOffer(sku, o, "${sku.product.id}-s${i + 1}", "${sku.id}-s${i + 1}", money(o.price) + sku.price - money(sku.product.price))
    }

    /** Finds the SKU offer that a supplierSkuId names. */
    fun offer(supplierSkuId: String): SkuOffer? {
        val p = products.find { supplierSkuId.startsWith(it.id + "-") } ?: return null
        return skus(p).flatMap { offers(it) }.find { it.supplierSkuId == supplierSkuId }
    }

    companion object {
        fun load(): ShopData {
            val stream = ShopData::class.java.getResourceAsStream("/server/shop.json")
                ?: throw IllegalStateException("/server/shop.json is not on the classpath")
            return stream.reader(Charsets.UTF_8).use { Gson().fromJson(it, ShopData::class.java) }
        }

        fun attrId(p: Product, prop: Int, value: Int) = "${p.id}-a${prop + 1}-${value + 1}"

        fun money(s: String): BigDecimal = s.toBigDecimalOrNull() ?: BigDecimal.ZERO

        fun text(d: BigDecimal): String = d.stripTrailingZeros().toPlainString()
    }
}

class Sku(val product: Product, val id: String, val dict: String, val price: BigDecimal, val styleId: String)

class SkuOffer(val sku: Sku, val offer: Offer, val supplierId: String, val supplierSkuId: String, val price: BigDecimal)
