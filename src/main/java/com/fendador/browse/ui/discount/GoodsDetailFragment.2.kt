package com.fendador.browse.ui.discount

import android.content.Context
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.listener.c
import com.github.mikephil.charting.utils.EntryXComparator
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.bean.BasicInfo
import com.fendador.browse.bean.DetailParamsBean
import com.fendador.browse.dialog.BottomSheetDialog
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.model.DiscountDetailViewModel
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import com.dortatia.browse_sdk.R
import com.dortatia.browse_sdk.databinding.FragmentDiscountDetailBinding
import java.util.Collections

/**
 * 单品页
 */
class GoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener, SkuSelectAdapter.BasicImp, OnInvalidateListener, c,
    ObusPageViewType, DefaultObusListItemExposeImpl {
    lateinit var mViewModel: DiscountDetailViewModel
    lateinit var mBinding: FragmentDiscountDetailBinding
    private var questCount = 0
    private var isNormalEnterPage = false

    var mParamsBean: DetailParamsBean? = null


    /**
     * 清空所有规格的选中状态并重新初始化
     */
    private fun checkSkuData() {
        // properties and every attrs list must be non-null, or the !! throws. All marks are
        // cleared before initSkuData rebuilds the selection.
        val n = mViewModel.tempGoodInfo?.properties!!.size
        for (i in 0 until n) {
            val attrCount = mViewModel.tempGoodInfo?.properties?.get(i)?.attrs!!.size
            for (j in 0 until attrCount) {
                mViewModel.tempGoodInfo?.properties?.get(i)?.attrs!![j].isCheck = false
            }
        }
        initSkuData(mViewModel.tempGoodInfo!!)
    }

    private fun clearTypeFace() {
        mBinding.lineView?.visibility = View.INVISIBLE
        mBinding.divider?.visibility = View.INVISIBLE
        mBinding.shadowView?.visibility = View.INVISIBLE
        mBinding.saleTimeText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mBinding.saleTimeText?.setTextColor(resources.getColor(R.color.detail_top_list_title))
        mBinding.remainText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mBinding.remainText?.setTextColor(resources.getColor(R.color.detail_top_list_title))
        mBinding.unitText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mBinding.unitText?.setTextColor(resources.getColor(R.color.detail_top_list_title))
    }

    /**
     * 生成底部弹窗
     */
    private fun createBottomSheetDialog(
        context: Context,
        viewContent: View,
        params: ViewGroup.LayoutParams? = null
    ):
            BottomSheetDialog {
        val dialog = GoodsDetailBottomSheetDialog(
            context,
            this,
            R.style.fendador_bottom_sheet_dialog_cus
        )
        dialog.setDismissWithAnimation(true)
        val behavior = dialog.behavior
        // 展开状态
        behavior.state = 3
        // With skipCollapsed and isHideable both set, dragging down dismisses the sheet straight
        // from expanded, with no collapsed stop.
        behavior.skipCollapsed = true

        behavior.isHideable = true


        dialog.setContentView(viewContent)
        return dialog
    }

    private fun createSpannable(
        text: String,
        textSize: Int = -1,
        textColor: Int = -1,
        isBold: Boolean = false,
        isStrike: Boolean = false
    ): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(text)
        // -1 means "not set" for both size and colour, so the colour 0xFFFFFFFF (opaque white),
        // which equals -1, can never be applied here.
        if (textSize != -1) {
            spannableStringBuilder.setSpan(
                AbsoluteSizeSpan(textSize),
                0,
                text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        if (textColor != -1) {
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(textColor), 0, text.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        if (isBold) {
            spannableStringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (isStrike) {
            spannableStringBuilder.setSpan(
                StrikethroughSpan(), 0,
                text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return spannableStringBuilder
    }

    /**
     * 进详情内页
     */
    fun enterPage(supplierName: String, isBasicClick: Boolean, goodIdAb: String, supplierId: String) {
        isNormalEnterPage = true
        mViewModel.supplierName = supplierName
        val supplierSkuId = mViewModel.skuId ?: ""
        // A basic click sends supplierSkuIdBasic, and any other click sends supplierSkuId. A
        // missing id is sent as "".
        val supplierSkuIdBasic = if (isBasicClick) {
            mViewModel.supplierSkuIdBasic ?: ""
        } else {
            mViewModel.supplierSkuId ?: ""
        }
        mViewModel.getDiscountDetailLink(
            supplierId,
            supplierSkuId,
            supplierSkuIdBasic,
            mViewModel.supplierName,
            0,
            goodIdAb,
            mParamsBean?.serverType!!
        )
    }

    fun getAppScreenHeight(context: Context): Int {
        val service = context.getSystemService(Context.WINDOW_SERVICE)
        return if (service is WindowManager) {
            val size = Point()
            (service as WindowManager).getDefaultDisplay().getSize(size)
            size.y
        } else -1
    }

    private fun getData(): List<Entry> {
        mViewModel.maxMinSize.clear()
        for (i in mViewModel.dataBean.indices) {
            mViewModel.maxMinSize.add(mViewModel.dataBean[i].price.toFloat())
            // The date fields are reformatted in place on the view model's beans.
            mViewModel.dataBean[i].date = formatDate(mViewModel.dataBean[i].date)
            mViewModel.dataBean[i].dateWithoutYear =
                formatDateWithoutYear(
                    mViewModel.dataBean[i].dateWithoutYear
                )
            mViewModel.xEntryList.add(mViewModel.dataBean[i].dateWithoutYear)
            mViewModel.allEntryList.add(
                Entry(
                    i.toFloat(),
                    mViewModel.dataBean[i].price.toFloat()
                )
            )

        }
        Collections.sort(mViewModel.allEntryList, EntryXComparator())
        return mViewModel.allEntryList

    }

    /**
     * 获取商品价格文本
     */
    private fun getPriceSkuText(price: String?): SpannableStringBuilder {
        val spannableStringBuilder =
            createSpannable(
                "¥",
                resources.getDimensionPixelSize(R.dimen.text_detail_mini),
                isBold = true
            )
        var price2 = price ?: ""
        // Same split as getPriceText: the integer part is large, and a non-empty fraction is mini
        // with its dot.
        val split = price2.split(".")
        price2 = split[0]
        var pricePoint = ""
        if (split.size == 2) {
            pricePoint = replaceEndZero(split[1])
        }
        spannableStringBuilder.append(
            createSpannable(
                price2,
                resources.getDimensionPixelSize(R.dimen.text_detail_large), isBold = true
            )
        )
        if (pricePoint.isNotEmpty()) {
            spannableStringBuilder.append(
                createSpannable(
                    ".$pricePoint",
                    resources.getDimensionPixelSize(R.dimen.text_detail_mini),
                    isBold = true
                )
            )
        }
        return spannableStringBuilder
    }

    private fun getPriceText(context: Context, basicInfo: BasicInfo): SpannableStringBuilder {
        // Only the first request (questCount still 0) uses the prices passed in when the page was
        // opened, and it writes them into basicInfo itself, so the caller's object keeps those
        // values.
        if (questCount == 0) {//第一次用进详情页传递的价格显示
            mParamsBean?.price?.let {
                basicInfo.price = it
            }
            mParamsBean?.originalPrice?.let {
                basicInfo.originalPrice = it
            }
        }
        val spannableStringBuilder =
            createSpannable(
                "¥",
                context.resources.getDimensionPixelSize(R.dimen.text_detail_mini),
                isBold = true
            )
        // A null price becomes "", which gives split[0] == "", so only "¥" and " 到手价" are shown.
        val price2 = basicInfo.price ?: ""
        // "12.50" gives "12" in the large size, and the fraction comes from replaceEndZero("50")
        // in the mini size. An empty fraction drops the dot. Strings with more than one dot do not
        // give two parts, so their fraction is never shown.
        val split = price2.split(".")
        val priceInt = split[0]
        var pricePoint = ""
        if (split.size == 2) {
            pricePoint = replaceEndZero(split[1])
        }
        spannableStringBuilder.append(
            createSpannable(
                priceInt,
                context.resources.getDimensionPixelSize(R.dimen.text_detail_large), isBold = true
            )
        )
        if (pricePoint.isNotEmpty()) {
            spannableStringBuilder.append(
                createSpannable(
                    ".$pricePoint",
                    context.resources.getDimensionPixelSize(R.dimen.text_detail_mini), isBold = true
                )
            )
        }
        spannableStringBuilder.append(
            createSpannable(
                " 到手价", context.resources.getDimensionPixelSize(
                    R.dimen.text_detail_lit
                )
            )
        )
        // A null original price becomes "0", so this block is skipped and moreText is left as it
        // was. The old price is shown only when both values parse and the price is strictly lower.
        var oldPrice = basicInfo.originalPrice ?: "0"
        if (price2.isNotEmpty() && oldPrice.isNotEmpty() && oldPrice != "0") {
            try {
                if (price2.toFloat() < oldPrice.toFloat()) {
                    spannableStringBuilder.append(
                        createSpannable(
                            " ", context.resources.getDimensionPixelSize(
                                R.dimen.text_detail_lit
                            )
                        )
                    )
                    val price = oldPrice
                    mBinding.moreText?.text = "¥$price"
                    // This sets the paint flags to exactly the strike-through flag, replacing any
                    // other flags already set on that paint.
                    mBinding.moreText?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线
                    mBinding.moreText?.setTextColor(resources.getColor(R.color.text_black_alpha_price))
                } else {
                    mBinding.moreText?.text = ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return spannableStringBuilder
    }

}
