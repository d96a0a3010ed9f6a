/*
 * Shows a list of coupons in a RecyclerView through BaseRvAdapter, using a placeholder loading row
 * for any coupon without a title and a data row otherwise. Data rows show the first image, the
 * source and the title. On click they open the coupon's deep link, or its H5 page when there is no
 * deep link, then send a click report and click tracks. Binding a data row also sends exposure
 * tracks and an exposure report, unless the operation tag given at construction is 0. The report
 * goes out once per position, recorded in the adapter's reportList that all data rows share. The
 * fragment supplies the activity and, when it implements ObusDialogImpl, the dialog handler passed
 * to deep-link launches.
 */
package com.belribex.shop.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belribex.shop.databinding.ItemTicketOperateBinding
import com.belribex.shop.databinding.ItemTicketOperateLoadingBinding
import com.belribex.shop.utils.TrackUtils
import com.fendador.browse.adapter.BaseRvAdapter
import com.fendador.browse.base.BaseActivity
import com.fendador.browse.bean.AppInfosBean
import com.fendador.browse.bean.Coupon
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.listener.ScaleTouchListener
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.ObusDialogImpl
import com.fendador.browse.utils.GlideUtils
import com.fendador.browse.utils.PackageUtils

class TicketOperateAdapter(
    fragment: Fragment,
    list: MutableList<Coupon>,
    operationBeanTag: Int
) : BaseRvAdapter<Coupon>(fragment.requireActivity(), list, fragment) {

    /**
     * Set from the constructor argument in init; 0 turns off exposure reporting and tracking in
     * DataItem.onBind, and any other value keeps it on.
     */
    var mOperationBeanTag: Int? = null

    /**
     * Null when the fragment does not implement ObusDialogImpl; it is passed unchanged to
     * PackageUtils.goDeepLink.
     */
    @JvmField
    var obusDialogImpl: ObusDialogImpl? = null

    init {
        this.obusDialogImpl = fragment as? ObusDialogImpl
        this.mOperationBeanTag = operationBeanTag
    }

    override fun createDataItem(context: Context, topPaddingOffset: Int): BaseRvAdapter.BaseItem<Coupon, *> {
        // Each data row gets the adapter itself, for the tag and dialog handler, plus the base
        // class's reportList, so every row checks exposures against the same list.
        return DataItem(this, topPaddingOffset, reportList)
    }

    override fun createLoadingItem(context: Context, topPaddingOffset: Int): BaseRvAdapter.BaseItem<Coupon, *> {
        return LoadingItem(topPaddingOffset)
    }

    override fun getItemViewType(bean: Coupon): Int {
        // A coupon whose title is null or empty renders as the loading row instead of a data row.
        return if (bean.title.isNullOrEmpty()) BaseRvAdapter.TYPE_LOADING else BaseRvAdapter.TYPE_DATA
    }

    class DataItem(
        val adapter: TicketOperateAdapter,
        topPaddingOffset: Int,
        val reportList: MutableList<String>?
    ) : BaseRvAdapter.BaseItem<Coupon, ItemTicketOperateBinding>(topPaddingOffset) {

        override fun createItemView(layout: LayoutInflater, parent: ViewGroup): ItemTicketOperateBinding {
            return ItemTicketOperateBinding.inflate(layout, parent, false)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onBind(
            binding: ItemTicketOperateBinding,
            position: Int,
            item: Coupon
        ) = with(binding) {
            // Only the first entry of mats is used; a null or empty mats passes null to
            // GlideUtils.
            GlideUtils.loadImage(ivIcon, item.mats?.firstOrNull()?.url)
            tvSource.text = item.source.toString()
            tvName.text = item.title

            val listener = ScaleTouchListener()
            llItem.setOnTouchListener(listener)
            // Navigation and reporting happen in onPrivacyAgree rather than in a plain onClick
            // override.
            llItem.setOnClickListener(object : OnPrivacyCheckClickListener() {
                override fun onPrivacyAgree(v: View?) {
                    // Falls back to the row's root context when the callback receives no view.
                    val context = v?.context ?: binding.root.context
                    val jumpBean = AppInfosBean(
                        item.appInfo?.appPkg,
                        item.appInfo?.appName,
                        item.appInfo?.iconUrl,
                        item.appInfo?.h5,
                        item.href?.deeplink
                    )
                    // A null or empty deeplink routes to the H5 page; otherwise the deep link is
                    // launched with the dialog handler and the fixed id string.
                    if (jumpBean.deeplink.isNullOrEmpty()) {
                        PackageUtils.goH5(context, jumpBean.h5)
                    } else {
                        PackageUtils.goDeepLink(
                            context,
                            jumpBean,
                            adapter.obusDialogImpl,
                            true,
                            "207835_2020752_2020770_2020819"
                        )
                    }
                    // The activity is null when the context is not a BaseActivity, which leaves
                    // pageId and tabId null in the report.
                    val activity = binding.root.context as? BaseActivity<*>
                    ReportManager.reportFunctionClick(
                        ButtonEnum.VOUCHER_OPERATE_ID.id,
                        title = item.title,
                        position = position.toString(),
                        appPkg = item.appInfo?.appPkg,
                        source = item.source,
                        pageId = activity?.getPageIdExact(),
                        tabId = activity?.tabIdBottom
                    )
                    //pr推广上报
                    TrackUtils.clickTrack(item.tracks)
                }
            })

            //标记为0时不上报曝光
            if (adapter.mOperationBeanTag != 0) {
                // reportExposeList sends at most one report per position, but exposeTrack below
                // runs each time onBind runs for this row.
                reportExposeList(binding.root.context as? BaseActivity<*>, position, item)
                //pr推广上报
                TrackUtils.exposeTrack(item.tracks)
            }
        }

        /**
         * Positions are stored as strings: binding position 3 a second time finds "3" already in
         * reportList and sends nothing. A null reportList means no exposure report at all.
         */
        fun reportExposeList(baseActivity: BaseActivity<*>?, position: Int, coupon: Coupon) {
            val reportList = this.reportList
            if (reportList != null) {
                // Logs only when debug logging is enabled for this tag.
                if (Log.isLoggable(List::class.java.simpleName, Log.DEBUG)) {
                    Log.d(
                        List::class.java.simpleName,
                        "{\n            val name =\u20263, name.length)\n        }"
                    )
                }
                if (!reportList.contains(position.toString())) {
                    reportList.add(position.toString())
                    ReportManager.reportVoucherUIExpose(
                        ButtonEnum.VOUCHER_OPERATE_ID.id,
                        position = position.toString(),
                        source = coupon.source,
                        pageId = baseActivity?.getPageIdExact(),
                        tabId = baseActivity?.tabIdBottom,
                        appPkg = coupon.appInfo?.appPkg
                    )
                }
            }
        }

    }

    class LoadingItem(topPaddingOffset: Int) :
        BaseRvAdapter.BaseItem<Coupon, ItemTicketOperateLoadingBinding>(topPaddingOffset) {

        override fun createItemView(layout: LayoutInflater, parent: ViewGroup): ItemTicketOperateLoadingBinding {
            return ItemTicketOperateLoadingBinding.inflate(layout, parent, false)
        }

        /**
         * Loading rows show only the inflated placeholder layout; nothing from the coupon is
         * bound.
         */
        override fun onBind(
            binding: ItemTicketOperateLoadingBinding,
            position: Int,
            item: Coupon
        ) {
        }

    }

}
