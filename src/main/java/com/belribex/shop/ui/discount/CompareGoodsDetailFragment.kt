package com.belribex.shop.ui.discount

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.belribex.shop.adapter.ImageAdapter
import com.belribex.shop.databinding.FragmentDiscountCompareDetailBinding
import com.belribex.shop.model.CompareDiscountDetailViewModel
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.adapter.SupplierAdapter
import com.fendador.browse.bean.CompareDetailParamsBean
import com.fendador.browse.bean.SkuInfo
import com.fendador.browse.bean.TempSkuSave
import com.fendador.browse.dialog.BottomSheetDialog
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.fendador.browse.ui.dialog.AppInstallDialog
import com.fendador.browse.utils.DialogUtils
import java.lang.ref.WeakReference

class CompareGoodsDetailFragment : Fragment(), View.OnClickListener, NestedScrollView.OnScrollChangeListener,
    SkuSelectAdapter.BasicImp, ObusPageViewType, DefaultObusListItemExposeImpl {
    internal var mViewModel: WeakReference<CompareDiscountDetailViewModel>? = null
    internal var mBinding: FragmentDiscountCompareDetailBinding? = null
    private var mParamsBean: CompareDetailParamsBean? = null
    internal var appInstallDialog: AppInstallDialog? = null
    private var dialog: Dialog? = null
    private var dialogSku: BottomSheetDialog? = null
    private var dialogSupplier: BottomSheetDialog? = null
    lateinit var imageAdapter: ImageAdapter
    private var supplierAdapter: SupplierAdapter? = null
    private var supplierChildAdapter: SupplierAdapter? = null

    private var viewSku: View? = null

    private var mActivity: WeakReference<ComponentActivity>? = null
    private var tvMap = hashMapOf<String, MutableList<TextView>>()
    private var tvChildMap = hashMapOf<String, MutableList<TextView>>()

    private var isBeforeRequestGoodIdAb = false

    private val reportList: MutableList<ExposeEntityV2> by lazy {
        mutableListOf()
    }

    private var currentPageId: String? = null

    private var frompageId: String? = null
    private var topTabTag = false
    private var goodDetailReportTag = false
    private var compareReportTag = false

    private var categoryId: String? = null

    private var childCategoryId: String? = null

    private var tabIdbottom: String? = null
    private var reportCount = 0

    private fun addResponseListener() {
        mViewModel?.get()?.detailLivedata?.observeState(this) {
            // Skips rendering while mBinding is null; the result is not kept for later.
            onSuccess { result ->
                mBinding ?: return@onSuccess
                setData(result?.data, result?.disabledType)
            }
            // Failure and exception are handled the same way: topTabTag is set and the failed view
            // shows the message.
            onFailed { code, _, msg ->
                topTabTag = true
                setFailedView(msg)
            }
            onException { _, msg ->
                topTabTag = true
                setFailedView(msg)
            }
        }
        mViewModel?.get()?.detailSupplier?.observeState(this) {
            onSuccess {
                exposeListSupplier()
            }
            // Supplier failures are ignored; exposure is reported only on success.
            onFailed { _, _, _ ->
            }
            onException { _, _ ->
            }
        }
        mViewModel?.get()?.detaliDplink?.observeState(this) {
            onSuccess {
                Router.safeIntent({ data }) {
                    viewContext?.startActivity(it)
                }
            }
            // When the deep link cannot be fetched, falls back to compare() with compareReportTag
            // set, then toasts the message.
            onFailed { code, _, msg ->
                compareReportTag = true
                this@CompareGoodsDetailFragment.compare()
                Shops.showCenterToast(msg)
            }
            onException { _, msg ->
                compareReportTag = true
                this@CompareGoodsDetailFragment.compare()
                Shops.showCenterToast(msg)
            }
        }
        mViewModel?.get()?.loadingLivedata?.observe(this) {
            // The loading dialog is created on first emission and reused. If no activity is
            // attached it stays null, so show and dismiss do nothing until a later emission
            // creates it.
            if (dialog == null) {
                activity?.let { context ->
                    dialog =
                        DialogUtils.createLoadingDialog(context)
                }
            }
            // Only true shows the dialog; false or null dismisses it.
            if (it == true) {
                dialog?.show()
            } else {
                dialog?.dismiss()
            }
        }
    }

    /**
     * Stages the selection in tempSkuSave only; the model's skuId, styleId, currentSku and skuDef
     * change only when changeCurrentSkuValue runs.
     */
    private fun changeCurrentSkuSave(skuInfo: SkuInfo, def: String, styleId: String) {
        mViewModel?.get()?.tempSkuSave =
            TempSkuSave(

                skuId = skuInfo.id,
                styleId = styleId,
                skuDef = def,
                currentSku = skuInfo

            )

    }

    // 把临时保存的 sku 信息同步到 ViewModel
    private fun changeCurrentSkuValue() {
        val model = mViewModel?.get()
        val tempkSkuSave = model?.tempSkuSave
        // Null or empty staged fields leave the model's current values untouched, so a partial
        // save overwrites only what it holds.
        if (!tempkSkuSave?.skuId.isNullOrEmpty()) {

            model?.skuId = tempkSkuSave?.skuId
        }
        if (!tempkSkuSave?.styleId.isNullOrEmpty()) {

            model?.styleId = tempkSkuSave?.styleId
        }
        if (tempkSkuSave?.currentSku != null) {

            model?.currentSku = tempkSkuSave?.currentSku
        }
        if (!tempkSkuSave?.skuDef.isNullOrEmpty()) {


            // skuDef is cleared and appended in place rather than reassigned, so the same object
            // stays in the model.
            model?.skuDef?.clear()
            model?.skuDef?.append(tempkSkuSave?.skuDef)
        }
    }

}
