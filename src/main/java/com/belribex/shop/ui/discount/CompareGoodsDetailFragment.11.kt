package com.belribex.shop.ui.discount

import android.content.pm.PackageManager
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.belribex.shop.base_common.baseconstant.DpConstant
import com.belribex.shop.base_common.utils.ClipboardUtils
import com.belribex.shop.databinding.FragmentDiscountCompareDetailBinding
import com.belribex.shop.model.CompareDiscountDetailViewModel
import com.fendador.apps.R
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.bean.CompareDetailParamsBean
import com.fendador.browse.listener.OnFastClickListener
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.obus.sdk.TrackData
import com.fendador.browse.ui.dialog.AppInstallDialog
import com.fendador.browse.utils.DeviceInfoUtils
import com.fendador.browse.utils.PreferencesUtil
import com.fendador.browse.utils.ToastUtil
import java.lang.ref.WeakReference

class CompareGoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener, SkuSelectAdapter.BasicImp, ObusPageViewType,
    DefaultObusListItemExposeImpl {

    var mBinding: FragmentDiscountCompareDetailBinding? = null

    /**
     * Held weakly, so get() can return null once the view model is collected; every read here then
     * yields null and is handled as missing data.
     */
    var mViewModel: WeakReference<CompareDiscountDetailViewModel>? = null

    private var frompageId: String? = null
    private var currentPageId: String? = null
    private var tabIdbottom: String? = null


    // Wires up the click listeners of the detail page's action buttons (style choice,
    // compare, purchase and a developer copy action) and reports them.
    private fun setFastClick() {

        mBinding?.fourthRowLayout?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View?) {
                val skuId = mViewModel?.get()?.skuId
                // Without a sku id there is no style to choose, so neither the dialog nor the
                // click report happens.
                if (skuId.isNullOrEmpty()) {
                    return
                }
                initSkuDialogView()

                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.DISCOUNT_DETAIL_CHOOSE_STYLE,
                    currentPageId = currentPageId,
                    frompageId = frompageId,
                    tabId = tabIdbottom
                )
            }

        })


        mBinding?.nameText?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View?) {
                initCompareDialogView()
                ReportManagerImpl.reportFunctionClick(
                    PageTypeSDk.DETAIL,
                    ButtonEnum.DISCOUNT_DETAIL_COMPARE,
                    currentPageId = currentPageId,
                    frompageId = frompageId,
                    tabId = tabIdbottom
                )
            }

        })


        mBinding?.titleText?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View?) {

                //开发者模式
                if (PreferencesUtil.getBoole("dev_mode")) {
                    // The fragment may be detached when the click arrives; nothing is copied then.
                    val context = context ?: return
                    val goodInfo =
                        mParamsBean?.searchBean?.goodInfo
                    goodInfo?.let {
                        // If basicInfo is null, dpParams is null and nothing is copied and no
                        // toast is shown, but the click still returns above.
                        val dpParams = goodInfo.basicInfo?.run {
                            val builder = DpConstant.createDpBuilder(type = "compare_detail")
                            DpConstant.appendParams(builder, "id", id)
                            DpConstant.appendParams(builder, "title", title)
                            DpConstant.appendParams(builder, "source", source)
                            DpConstant.appendParams(builder, "price", price)
                            DpConstant.appendParams(builder, "sku_id", skuId)
                            DpConstant.appendParams(
                                builder,
                                "root_category_id",
                                rootCategoryId
                            )
                            DpConstant.appendParams(
                                builder,
                                "child_category_id",
                                childCategoryId
                            )
                            DpConstant.appendParams(builder, "style_id", styleId)
                            DpConstant.appendParams(
                                builder,
                                "server_type",
                                serverType
                            )
                            DpConstant.appendParams(
                                builder,
                                "supplier_sku_id",
                                supplierSkuId
                            )
                            DpConstant.appendParams(
                                builder,
                                "supplier_name",
                                this@CompareGoodsDetailFragment.mParamsBean?.supplierName ?: ""
                            )
                            builder
                        }
                        dpParams?.let {
                            ClipboardUtils.copyText(
                                context,
                                dpParams.toString()
                            )
                            ToastUtil.showShort("DP已复制到剪切板！")
                        }

                    }

                    // Developer mode stops here, so neither the purchase navigation nor the
                    // purchase report below runs.
                    return
                }

                val detailInfo = mParamsBean?.searchBean?.detailInfo
                // Without detailInfo the page is entered by supplier name instead of by deep link;
                // a missing name is passed as "".
                if (detailInfo == null) {
                    enterPage(mViewModel?.get()?.supplierBaseName ?: "", true)
                } else {
                    val deeplinkStr = mParamsBean?.searchBean?.outboundInfo?.basicInfo?.href?.deeplink
                    deeplinkStr?.let {
                        if (mParamsBean?.searchBean?.outboundInfo != null) {
                            try {
                                val packageManager =
                                    requireActivity().packageManager
                                // getPackageInfo throws NameNotFoundException when the package is
                                // not installed, so this call doubles as an install check: the
                                // deep link opens only if it succeeds, and the catch offers the
                                // install dialog instead.
                                packageManager.getPackageInfo(
                                    mParamsBean?.searchBean?.outboundInfo?.jumpAppInfo!!.appPkg!!,
                                    PackageManager.GET_ACTIVITIES
                                )
                                DeviceInfoUtils.openDeepLink(
                                    requireActivity().applicationContext,
                                    it,
                                    mParamsBean?.searchBean?.outboundInfo?.jumpAppInfo!!.appPkg
                                )
                            } catch (e: PackageManager.NameNotFoundException) {
                                val data = AppInstallDialog.createPacketInstallData(
                                    appName = mParamsBean?.searchBean?.outboundInfo?.jumpAppInfo!!.appName,
                                    iconUrl = mParamsBean?.searchBean?.outboundInfo?.jumpAppInfo!!.iconUrl!!,
                                    pkgName = mParamsBean?.searchBean?.outboundInfo?.jumpAppInfo!!.appPkg!!,
                                    deepLink = it
                                )
                                appInstallDialog = AppInstallDialog(requireActivity(), data)
                                    .show(
                                        fromPage = true,
                                        deepLink = it,
                                        modelName = "207835_2020752_2020770_2049271"
                                    )
                            }
                        }
                    } ?: run {
                        // Reached only when there is no deep link; the purchase report below is
                        // still sent.
                        ToastUtil.showShort(resources.getString(R.string.hint_fail_dp))
                    }
                }

                // Sent on every non-developer click, whichever branch above ran and whether or not
                // the jump succeeded.
                ReportManagerImpl.reportGoodClick(
                    TrackData(
                        eTrack = PageTypeSDk.DETAIL.toString(),
                        eType = ButtonEnum.DETAIL_PURCHASE,
                        iGoodsId = mParamsBean?.searchBean?.goodInfo?.basicInfo?.id,
                        iType = mParamsBean?.searchBean?.goodInfo?.basicInfo?.serverType.toString(),
                        iSkuId = mParamsBean?.searchBean?.goodInfo?.basicInfo?.skuId,
                        iCatId = categoryId,
                        iCatChildId = childCategoryId,
                        iSupSkuId = mViewModel?.get()?.supplierSkuId
                            ?: mParamsBean?.searchBean?.goodInfo?.basicInfo?.supplierSkuId,
                        iSupName = mViewModel?.get()?.supplierName
                            ?: mParamsBean?.searchBean?.goodInfo?.basicInfo?.supplierInfo?.name
                    ),
                    pageEnum = PageTypeSDk.DETAIL,
                    currentPageId = currentPageId,
                    frompageId = frompageId,
                    tabId = tabIdbottom
                )
            }

        })
    }

    var appInstallDialog: AppInstallDialog? = null

    private var categoryId: String? = null

    private var childCategoryId: String? = null

    private var mParamsBean: CompareDetailParamsBean? = null

}
