/*
 * Turns a deep-link Uri into an Activity launch. goNext reads the "dp_path" query parameter and
 * dispatches to one private helper per known value. Each helper copies query parameters into
 * extras or beans, sets the original Uri as the Intent data, and starts the target screen from the
 * calling activity. Unknown or missing paths start nothing. needStartMainAct lets a caller decide
 * whether MainActivity has to be launched first, by scanning the application's list of weak
 * activity references. Search screens are shared: SearchActivity and SearchDetailActivity each
 * host different content fragments, chosen by class name.
 */
package com.belribex.shop.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.belribex.shop.CpsApplication
import com.belribex.shop.MainActivity
import com.belribex.shop.adapter.CompareProductAdapter
import com.belribex.shop.base_common.baseconstant.Constant
import com.belribex.shop.base_common.utils.DpJumpUtils
import com.belribex.shop.net.AppApiService
import com.belribex.shop.ui.compare.CompareSearchContentFragment
import com.belribex.shop.ui.discount.PushDetailActivity
import com.belribex.shop.ui.mine.PushWebViewActivity
import com.belribex.shop.ui.subsidy.SubsidySearchContentFragment
import com.fendador.browse.bean.BasicInfoBean
import com.fendador.browse.bean.GoodInfoBean
import com.fendador.browse.bean.SearchBean
import com.fendador.browse.ui.discount.GoodsDetailFragment
import com.fendador.browse.ui.flash.FlashSaleSearchContentFragment
import com.fendador.browse.ui.search.SearchActivity
import com.fendador.browse.ui.search.SearchDetailActivity

object JumpUtils {

    fun getDpUri(intent: Intent?): Uri? {
        return DpJumpUtils.getDpUri(intent)
    }

    /**
     * getQueryParameter returns the first decoded value, or null when absent; for the query
     * "dp_path=flash_search&x=1" this gives "flash_search".
     */
    fun getPath(uri: Uri): String? {
        return uri.getQueryParameter("dp_path")
    }

    fun goToDefault(act: Activity) {
        act.startActivity(Intent(act, MainActivity::class.java))
    }

    /**
     * Errors thrown while parsing parameters or starting an activity are caught here and printed,
     * so a malformed link opens nothing instead of crashing the caller.
     */
    fun goNext(act: Activity, uri: Uri) {
        try {
            val path = getPath(uri)
            if (path != null) {
                when (path) {
                    "main" -> {
                        goToMain(act, uri)
                    }

                    "flash_detail" -> {
                        goToFlashDetail(act, uri)
                    }

                    "flash_search" -> {
                        goToFlashSearch(act, uri)
                    }

                    "flash_search_result" -> {
                        goToFlashSearchResult(act, uri)
                    }

                    "subsidy_search" -> {
                        goToSubsidySearch(act, uri)
                    }

                    "subsidy_search_result" -> {
                        goToSubsidySearchResult(act, uri)
                    }

                    "compare_search" -> {
                        goToCompareSearch(act, uri)
                    }

                    "compare_search_result" -> {
                        goToCompareSearchResult(act, uri)
                    }

                    "compare_detail" -> {
                        goToCompareDetail(act, uri)
                    }

                    "h5" -> {
                        goToWeb(act, uri)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun goToMain(act: Activity, uri: Uri) {
        val intent = Intent(act, MainActivity::class.java)
        intent.data = uri
        act.startActivity(intent)
    }

    /**
     * server_type must be an integer string: "3" gives 3 and a missing value gives 0. A value like
     * "abc" throws NumberFormatException, which goNext catches, so no screen opens.
     */
    private fun goToFlashDetail(act: Activity, uri: Uri) {
        val id = uri.getQueryParameter("id")
        val title = uri.getQueryParameter("title")
        val skuId = uri.getQueryParameter("sku_id")
        val price = uri.getQueryParameter("price")
        val originalPrice = uri.getQueryParameter("original_price")
        val serverType = uri.getQueryParameter("server_type")?.toInt() ?: 0
        val rootCategoryId = uri.getQueryParameter("root_category_id")
        val childCategoryId = uri.getQueryParameter("child_category_id")
        val source = uri.getQueryParameter("source")
        val bannerUrl = uri.getQueryParameter("banner_url")
        val intent = Intent(act, PushDetailActivity::class.java)
        // bannerUrl does not go into the bean; it is passed to appendParams as a separate
        // argument.
        GoodsDetailFragment.appendParams(
            intent, BasicInfoBean(
                id = id,
                title = title,
                source = source,
                originalPrice = originalPrice,
                price = price,
                skuId = skuId,
                rootCategoryId = rootCategoryId,
                childCategoryId = childCategoryId,
                serverType = serverType
            ), bannerUrl
        )
        intent.data = uri
        act.startActivity(intent)
    }


    /**
     * The three search entries differ only in the fragment class they hand to the shared search
     * screen.
     */
    private fun goToFlashSearch(act: Activity, uri: Uri) {
        goToSearch(act, uri, FlashSaleSearchContentFragment::class.java)
    }

    private fun goToCompareSearch(act: Activity, uri: Uri) {
        goToSearch(act, uri, CompareSearchContentFragment::class.java)
    }

    private fun goToSubsidySearch(act: Activity, uri: Uri) {
        goToSearch(act, uri, SubsidySearchContentFragment::class.java)
    }

    private fun goToFlashSearchResult(act: Activity, uri: Uri) {
        goToSearchResult(act, uri, FlashSaleSearchContentFragment::class.java)
    }

    private fun goToCompareSearchResult(act: Activity, uri: Uri) {
        goToSearchResult(act, uri, CompareSearchContentFragment::class.java)
    }

    private fun goToSubsidySearchResult(act: Activity, uri: Uri) {
        goToSearchResult(act, uri, SubsidySearchContentFragment::class.java)
    }

    /**
     * The fully qualified fragment class name travels in "fragment_name", so the host activity can
     * choose which content fragment to show.
     */
    private fun goToSearch(act: Activity, uri: Uri, cls: Class<out Fragment>) {
        val intent = Intent(act, SearchActivity::class.java)
        intent.putExtra("fragment_name", cls.name)
        intent.data = uri
        act.startActivity(intent)
    }

    private fun goToSearchResult(act: Activity, uri: Uri, cls: Class<out Fragment>) {
        // search_content is copied to "detail_key"; when the link has no such parameter the extra
        // is null.
        val query = uri.getQueryParameter("search_content")
        val intent = Intent(act, SearchDetailActivity::class.java)
        intent.putExtra("detail_key", query)
        intent.putExtra("fragment_name", cls.name)
        intent.data = uri
        act.startActivity(intent)
    }

    /**
     * The parameters are nested into SearchBean, GoodInfoBean and BasicInfoBean, and the launch
     * itself is delegated to CompareProductAdapter.goDetail together with the link. A missing
     * supplier_name becomes "", and server_type follows the same parsing rule as the flash detail
     * link.
     */
    private fun goToCompareDetail(act: Activity, uri: Uri) {
        val id = uri.getQueryParameter("id")
        val title = uri.getQueryParameter("title")
        val skuId = uri.getQueryParameter("sku_id")
        val price = uri.getQueryParameter("price")
        val serverType = uri.getQueryParameter("server_type")?.toInt() ?: 0
        val rootCategoryId = uri.getQueryParameter("root_category_id")
        val childCategoryId = uri.getQueryParameter("child_category_id")
        val styleId = uri.getQueryParameter("style_id")
        val source = uri.getQueryParameter("source")
        val supplierSkuId = uri.getQueryParameter("supplier_sku_id")
        val supplierName = uri.getQueryParameter("supplier_name")
        CompareProductAdapter.goDetail(
            act, SearchBean(
                GoodInfoBean(
                    BasicInfoBean(
                        id = id,
                        title = title,
                        source = source,
                        price = price,
                        skuId = skuId,
                        rootCategoryId = rootCategoryId,
                        childCategoryId = childCategoryId,
                        styleId = styleId,
                        serverType = serverType,
                        supplierSkuId = supplierSkuId
                    )
                )
            ), supplierName ?: "",
            uri
        )
    }

    private fun goToWeb(act: Activity, uri: Uri) {
        val title = uri.getQueryParameter("title")
        val url = uri.getQueryParameter("url")
        // A link from outside opens only https pages on the app's own hosts (its server's and its
        // agreements').
        val page = Uri.parse(url ?: "")
        // Hosts must match exactly, so a subdomain of an allowed host, or an http page on an
        // allowed host, is refused and the method returns without starting anything. A missing url
        // fails the same check.
        if (page.scheme != "https" || page.host !in setOf(Uri.parse(AppApiService.BASE_URL).host, Uri.parse(Constant.USER_MSG_URL).host)) return
        val intent = Intent(act, PushWebViewActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("url", url)
        intent.data = uri
        act.startActivity(intent)
    }

    /**
     * A "main" link returns false because goToMain starts MainActivity itself. Any other path,
     * including a null one, returns true only when no live MainActivity is found.
     */
    fun needStartMainAct(act: Activity, uri: Uri): Boolean {
        return "main" != getPath(uri) && mainActNotStart(act)
    }

    /**
     * The cast requires the application to be CpsApplication. Cleared weak references count as
     * absent, and the class is compared exactly, so a subclass instance would not count as
     * MainActivity.
     */
    private fun mainActNotStart(context: Context): Boolean {
        val cpsApplication = context.applicationContext as CpsApplication
        val activityList = cpsApplication.activitys
        for (reference in activityList) {
            if (reference.get()?.javaClass == MainActivity::class.java) {
                return false
            }
        }
        return true
    }

}
