/*
 * Base for view-binding fragments: onCreateView stores the binding, onViewCreated runs
 * checkNetWork() and then initialize(), and the first onResume sends one page-view report. The
 * report takes the deep-link parameters from the host activity's intent, uses the host's current
 * page id as the source page and uses its tabIdBottom as the tab. Those values therefore depend on
 * the hosting BaseActivity, not on the fragment.
 */
package com.fendador.browse.base

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.belribex.shop.base_common.utils.DpJumpUtils
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager

abstract class BaseFragment<VB : ViewBinding> : Fragment(),  BaseInterface, ObusPageViewType {

    var reportCount = 0
    var isNetConnect = false
    var mBinding: VB? = null
    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = getViewBinding(inflater, container)
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkNetWork()
        initialize()
    }

    open fun initialize() {}

    override fun onResume() {
        super.onResume()
        // reportCount lives on the fragment instance, so returning to the fragment or recreating
        // its view does not report again.
        if (reportCount == 0) {
            reportPage()
            reportCount+=1
        }
    }

    override fun pageType(): PageTypeEnum? {
        return null
    }

    override fun reportPage() {
        pageType()?.also {
            // If the host is not a BaseActivity, the source page is null, and so is the tab
            // returned by tabId().
            var baseActivity = this.activity as? BaseActivity<*>
            val uri: Uri? = DpJumpUtils.getDpUri(this.activity?.intent)
            val dpChannelId = DpJumpUtils.getQueryParameter(uri, "dp_channel_id")
            val dpSearchContent = DpJumpUtils.getQueryParameter(uri, "search_content")
            val dpSkuId = DpJumpUtils.getQueryParameter(uri, "sku_id")
            val dpSource = DpJumpUtils.getQueryParameter(uri, "dp_source")

            ReportManager.reportParsePage(
                pageId = it.pageId ,
                fromPageId = baseActivity?.getPageIdExact() ,
                tabIdBottom = tabId() ,
                skuId = dpSkuId,
                dpChannelID = dpChannelId,
                searchKey = dpSearchContent,
                dpSource = dpSource,
                dpLink = uri?.toString()
            )
        }
    }

    open fun tabId(): String? {
        // requireActivity() throws when the fragment is detached; reportPage reaches this from
        // onResume, while the fragment is attached.
        return (requireActivity() as? BaseActivity<*>)?.tabIdBottom
    }

    override fun checkNetWork() {
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding = null
    }
}
