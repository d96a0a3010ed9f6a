/*
 * Shared list fragment for compare pages. It reads an id from the arguments, shows the view
 * model's list in a vertical RecyclerView, and sends item-click, buy-click, child-click and
 * exposure reports through ReportManager, each tagged with the subclass's page type and tab.
 * Exposure reports are deduplicated against an id list fetched by a session-scoped key in
 * initArguments. Whether the list can still scroll up is recomputed on resume and on every scroll
 * and passed to the updateScrollState hook, which subclasses override. An event from the view
 * model scrolls the list back to the top.
 */
package com.belribex.shop.ui.compare

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belribex.shop.adapter.CompareProductAdapter
import com.belribex.shop.base_common.baseconstant.Constant
import com.belribex.shop.model.CompareContentModel
import com.fendador.browse.base.BaseListFragment
import com.fendador.browse.bean.BasicInfoBean
import com.fendador.browse.bean.GoodInfoBean
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusListHelper
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.DefaultObusDialogImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.TrackData
import com.dortatia.browse_sdk.databinding.FragmentListBinding

abstract class BaseCompareContentFragment<VM : CompareContentModel> :
    BaseListFragment<VM>(),
    DefaultObusDialogImpl, DefaultObusListItemExposeImpl {
    val TAG = "BaseCompareContentFragment"
    /**
     * Ids already reported as exposed. It stays null until initArguments runs, and while it is
     * null no exposure is reported at all.
     */
    var reportListFragment: MutableList<String>? = null
    override fun initArguments(bundle: Bundle) {
        mViewModel.mId = bundle.getString("id")
        // Exposed ids are kept per app session so each good is reported only once
        var bindKey = "${Constant.APP_SESSION_ID}_BaseCompareContentFragment"
        reportListFragment = ObusListHelper.getArrlist(bindKey)
    }

    override fun initRecycleView(rv: RecyclerView, context: Context) {
        super.initRecycleView(rv, context)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = CompareProductAdapter(this, mViewModel.mDataList)
    }

    /**
     * Reports a buy-button click even when appInfo is not a GoodInfoBean; in that case the safe
     * calls give null, and toString turns null into the text "null" for provider.
     */
    override fun <T> itemCLickBuyTrack(pos: Int, goodId: String?, appInfo: T) {
        val goodData = appInfo as? GoodInfoBean
        ReportManager.reportGoodClick(
            id = ButtonEnum.COMPARE_FG_LIST_GOOD_CLICK_BUY.id,
            goodId = goodId,
            position = pos.toString(),
            pageId = pageType()?.pageId,
            tabId = tabId(),
            provider = goodData?.basicInfo?.serverType.toString(),
        )
    }

    override fun <T> itemCLickTrack(pos: Int, data: T) {
        val goodData = data as? GoodInfoBean
        // Plain item clicks are reported only for a GoodInfoBean that has basic info; any other
        // payload is skipped silently.
        if (goodData != null && goodData.basicInfo != null) {
            ReportManager.reportGoodClick(
                id = ButtonEnum.COMPARE_FG_LIST_GOOD_CLICK.id,
                goodId = goodData.basicInfo?.id,
                goodName = goodData.basicInfo?.title,
                skuId = goodData.basicInfo?.skuId,
                surplier = goodData.basicInfo?.source,
                price = goodData.basicInfo?.price,
                origPrice = goodData.basicInfo?.originalPrice,
                position = pos.toString(),
                pageId = pageType()?.pageId,
                tabId = tabId(),
                provider = goodData.basicInfo?.serverType.toString(),
            )
        }
    }

    /**
     * Child-view clicks carry a prepared TrackData, so the report id comes from its click_type
     * instead of a fixed ButtonEnum; a payload of any other type is ignored.
     */
    override fun <T> listItemChildClickTrack(childPos: Int, data: T) {
        val trackData = data as? TrackData
        if (trackData == null) {
            return
        }
        ReportManager.reportGoodClick(
            id = trackData.click_type?.id,
            goodId = trackData.gId,
            goodName = trackData.title,
            skuId = trackData.skuId,
            surplierSkuid = trackData.surplierSkuid,
            surplier = trackData.source,
            provider = trackData.provider,
            rootCategoryId = trackData.rootCategoryId,
            childCategoryId = trackData.childCategoryId,
            price = trackData.price,
            position = trackData.position.toString(),
            pageId = pageType()?.pageId,
            tabId = tabId(),
        )
    }

    override fun <T> listItemExposeTrack(pos: Int, data: T) {
        val goodData = data as? BasicInfoBean
        val id = goodData?.id
        // Exposure takes a BasicInfoBean rather than a GoodInfoBean, and the id is the
        // deduplication key, so null or empty ids are never reported.
        if (goodData == null || id == null || TextUtils.isEmpty(id)) {
            return
        }
        reportListFragment?.let {
            if (!it.contains(id)) { // 不在列表里面就去上报
                // The id is recorded before the report is sent. If id "a" is exposed at position 3
                // and again after the user scrolls back, only the first exposure is reported.
                it.add(id)
                ReportManager.reportGoodExpose(
                    goodName = goodData.title,
                    goodId = goodData.id,
                    skuId = goodData.skuId,
                    surplier = goodData.source,
                    price = goodData.price,
                    origPrice = goodData.originalPrice,
                    pageId = pageType()?.pageId,
                    tabId = tabId(),
                    provider = goodData.serverType.toString(),
                )
            }
        }
    }

    /**
     * Receives whether the list can still scroll up, which means it is not at the top; by default
     * it does nothing.
     */
    open fun updateScrollState(isScroll: Boolean) {

    }

    override fun setListener(binding: FragmentListBinding) {
        super.setListener(binding)
        // Every emission jumps the list to its first item; the emitted value itself is ignored.
        mViewModel.mIsScrollToTop.observe(this) {
            mBinding?.rvMain?.layoutManager?.scrollToPosition(0)
        }
    }

    private fun isScroll(): Boolean {
        // canScrollVertically(-1) is true while content lies above the viewport, so false means
        // the list is at the top; a missing binding also gives false.
        return mBinding?.rvMain?.canScrollVertically(-1) ?: false
    }

    override fun onResume() {
        super.onResume()
        // Pushes the current state on resume so the hook has a value before any scroll happens.
        updateScrollState(isScroll())
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Runs on every scroll callback, so the hook can receive the same value many times in a
        // row.
        updateScrollState(isScroll())
    }
}
