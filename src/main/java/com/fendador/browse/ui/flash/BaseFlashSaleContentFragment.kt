/*
 * Base for flash-sale product lists that binds a RecyclerView to a FlashSaleProductAdapter built
 * over the view model's mDataList, and wires pull-to-refresh to mViewModel.refreshData(). The
 * adapter's countdown runs only between onResume and onPause. Whether the list has scrolled away
 * from the top goes to the subclass through updateScrollState on resume and on every scroll. Item
 * clicks, item exposures and dialog actions are all sent to ReportManager. Exposure reports are
 * deduplicated by goods id through reportListFragment, and nothing is reported while that list is
 * null.
 */
package com.fendador.browse.ui.flash

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.fendador.browse.adapter.FlashSaleProductAdapter
import com.fendador.browse.base.BaseListFragment
import com.fendador.browse.bean.BasicInfoBean
import com.fendador.browse.bean.GoodInfoBean
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.model.FlashSaleContentModel
import com.fendador.browse.net.LoadingResult
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.DialogAction
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.DefaultObusDialogImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.CpsSdk
import com.belribex.shop.utils.AppLog

abstract class BaseFlashSaleContentFragment<VM : FlashSaleContentModel> : BaseListFragment<VM>(),
    DefaultObusListItemExposeImpl, OnInvalidateListener, DefaultObusDialogImpl {


    /**
     * Gives null for a missing binding, a missing adapter or an adapter of another type, so every
     * caller reaches the adapter through ?. calls.
     */
    private fun getAdapter(): FlashSaleProductAdapter? {
        return mBinding?.let { binding ->
            binding.rvMain?.adapter
        }.run {
            if (this is FlashSaleProductAdapter) {
                this
            } else {
                null
            }
        }
    }

    /**
     * Chooses the click button by concrete subclass and gives null for any other subclass, which
     * leaves id and buttonName null in the click report.
     */
    private fun getViewTypeButton(): ButtonEnum? {
        return when (this) {
            is FlashSaleContentFragment -> {
                logi("{\n                \"${FlashSaleContentFragment::class.java.simpleName}\"\n            }")
                ButtonEnum.FLASH_LIST_ITEM
            }
            is FlashSaleSearchContentFragment -> {
                logi("{\n                \"${FlashSaleSearchContentFragment::class.java.simpleName}\"\n            }")
                ButtonEnum.FLASH_LIST_SEARCH_ITEM
            }
            else -> {
                null
            }
        }
    }

    /**
     * canScrollVertically(-1) is true when the list can still move up, meaning it is not at the
     * top; a missing binding or list counts as at the top.
     */
    private fun isScroll(): Boolean {
        return mBinding?.run {
            rvMain?.canScrollVertically(-1) ?: false
        } ?: false
    }

    /**
     * Goods ids already reported as exposed; listItemExposeTrack reports nothing while this stays
     * null.
     */
    var reportListFragment: MutableList<String>? = null


    /**
     * Called with isScroll() on every resume and scroll event, so implementations should be cheap.
     */
    abstract fun updateScrollState(isScroll: Boolean)

    /**
     * Pull-to-refresh is turned on only after a successful initial load, through onInitSuccess.
     */
    open fun updateEnableRefresh() {
        mBinding?.run {
            srlMain?.run {
                setEnableRefresh(true)
            }
        }
    }

    override fun initArguments(bundle: Bundle) {
        mViewModel.mId = bundle.getString("id")
        // The adapter gets the store id only if it is already attached at this point; a missing id
        // is passed as an empty string.
        getAdapter()?.setStore(mViewModel.mId ?: "")
    }

    override fun initRecycleView(rv: RecyclerView, context: Context) {
        super.initRecycleView(rv, context)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = FlashSaleProductAdapter(this, mViewModel.mDataList)
    }

    override fun initRefreshView(srl: SmartRefreshLayout) {
        super.initRefreshView(srl)
        srl.setOnRefreshListener { mViewModel.refreshData() }
    }

    /**
     * Passes invalidation to the hint view, the refresh header and footer, and the adapter when
     * each implements OnInvalidateListener, then rebinds every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun invalidateView() {
        val binding = mBinding ?: return
        binding.vHint.invalidateView()

        val srl = binding.srlMain
        srl.run {
            refreshHeader?.run {
                if (this is OnInvalidateListener) {
                    this.invalidateView()
                }
            }
            refreshFooter?.run {
                if (this is OnInvalidateListener) {
                    this.invalidateView()
                }
            }
        }

        val adapter = binding.rvMain.adapter
        if (adapter is OnInvalidateListener) {
            adapter.invalidateView()
        }

        // Runs whether or not the adapter implements OnInvalidateListener, so the rows redraw in
        // both cases.
        adapter?.notifyDataSetChanged()
    }

    override fun onInitSuccess(loadingResult: LoadingResult) {
        super.onInitSuccess(loadingResult)
        updateEnableRefresh()
    }


    override fun onResume() {
        super.onResume()
        // The countdown stopped in onPause is restarted here, and the scroll state is re-sent.
        updateScrollState(isScroll())
        getAdapter()?.startCountdownTask()
    }

    override fun onPause() {
        super.onPause()
        getAdapter()?.stopCountdownTask()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        updateScrollState(isScroll())
    }

    override fun <T> itemCLickTrack(pos: Int, data: T) {
        // Data that is not a GoodInfoBean, or that has no basicInfo, produces no report.
        val basicInfo = (data as? GoodInfoBean)?.basicInfo ?: return
        ReportManager.reportGoodClick(
            id = getViewTypeButton()?.id,
            buttonName = getViewTypeButton()?.nameCn,
            goodName = basicInfo.title,
            goodId = basicInfo.id, skuId = basicInfo.skuId,
            surplier = basicInfo.source,
            price = basicInfo.price,
            origPrice = basicInfo.originalPrice,
            pageId = pageType()?.pageId,
            tabId = tabId(),
            provider = basicInfo.serverType.toString(),
        )
    }

    override fun <T> itemCLickBuyTrack(pos: Int, goodId: String?, appInfo: T) {
        logi("{\n            \"${ButtonEnum.COMPARE_FG_LIST_GOOD_CLICK}\u2028 $appInfo\"\n        }")
        val basicInfo = appInfo as? BasicInfoBean
        // If appInfo is not a BasicInfoBean, provider becomes the literal string "null", because
        // toString() on a null receiver returns it.
        ReportManager.reportGoodClick(
            id = ButtonEnum.FLASH_LIST_ITEM_BUY.id,
            goodId = goodId,
            position = pos.toString(),
            pageId = pageType()?.pageId,
            tabId = tabId(),
            provider = basicInfo?.serverType.toString()
        )
    }

    override fun <T> listItemExposeTrack(pos: Int, data: T) {
        val basicInfo = (data as? GoodInfoBean)?.basicInfo ?: return
        basicInfo.id?.let { id ->
            if (!TextUtils.isEmpty(id)) {
                reportListFragment?.run {
                    // Only the first sighting of a non-empty id is reported. For ids "a", "a",
                    // "b", two exposures are sent and the second "a" is only logged.
                    if (!this.contains(id)) {
                        logi(
                            "{\n" +
                                    "                \"${javaClass.simpleName}\u2028 currentId $id\"\n" +
                                    "            }"
                        )
                        this.add(id)

                        ReportManager.reportGoodExpose(
                            goodName = basicInfo.title,
                            goodId = basicInfo.id, skuId = basicInfo.skuId,
                            surplier = basicInfo.source,
                            price = basicInfo.price,
                            pageId = pageType()?.pageId, tabId = tabId(),
                            provider = basicInfo.serverType.toString(),
                        )
                    } else {
                        logi("{\n \"${javaClass.simpleName}\u2028 insertName ${basicInfo.title} $id\" \n}")
                    }
                }
            }
        }
    }


    private fun logi(msg: String) = AppLog.i(msg = msg)

    //埋点
    override fun reportClickCancel() {
        super.reportClickCancel()
    }

    override fun <T> reportClickClose(data: T, dialogName: String) {
        super.reportClickClose(data, dialogName)
        logi("reportClickClose $dialogName")
        // data.toString() is sent in the apk-name slot with a CANCEL action; reportDialogShow
        // sends no apk name.
        reportDialogPg(dialogName, data.toString(), DialogAction.CANCEL)
    }

    override fun <T> reportClickInstall(data: T, dialongName: String) {
        super.reportClickInstall(data, dialongName)
        logi("reportClickInstall $dialongName")
        reportDialogPg(dialongName, data.toString(), DialogAction.INTALL)
    }

    override fun reportDialogShow(dialogName: String) {
        reportDialogPg(dialogName, dialogAction = DialogAction.SHOW)
    }

    /**
     * Sends dialogName in two slots, along with the CpsSdk activity's class name (null when there
     * is no activity), this fragment's class name and the page id.
     */
    private fun reportDialogPg(dialogName: String, apkname: String? = null, dialogAction: DialogAction) {
        ReportManager.reportDialogPage(
            dialogName,
            CpsSdk.activity?.javaClass?.simpleName,
            this::class.java.simpleName,
            apkname,
            dialogName,
            pageType()?.pageId,
            dialogAction = dialogAction
        )
    }

}
