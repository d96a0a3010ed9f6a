package com.belribex.shop.ui.discount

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
import com.belribex.shop.databinding.FragmentDiscountCompareDetailBinding
import com.belribex.shop.model.CompareDiscountDetailViewModel
import com.fendador.apps.R
import com.fendador.browse.adapter.SkuSelectAdapter
import com.fendador.browse.bean.BasicInfo
import com.fendador.browse.bean.CompareDetailParamsBean
import com.fendador.browse.dialog.BottomSheetDialog
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.impl.DefaultObusListItemExposeImpl
import java.lang.ref.WeakReference

class CompareGoodsDetailFragment : Fragment(), View.OnClickListener,
    NestedScrollView.OnScrollChangeListener,
    SkuSelectAdapter.BasicImp,
    ObusPageViewType,
    DefaultObusListItemExposeImpl {

    var mBinding: FragmentDiscountCompareDetailBinding? = null
    /**
     * The view model may be collected at any time, so each access calls get() again and can see
     * null.
     */
    var mViewModel: WeakReference<CompareDiscountDetailViewModel>? = null
    private var mParamsBean: CompareDetailParamsBean? = null

    /**
     * Built once, on first access.
     */
    private val reportList: List<String> by lazy {
        arrayListOf(
            "商品侵权",
            "虚假宣传",
            "物流配送问题",
            "商家服务态度差",
            "该商品为盗版商品",
            "商品质量差",
            "商品下架失效",
            "该商品图片非实物图"
        )
    }

    private fun checkSkuData() {
        // Requires a live view model whose tempGoodInfo has properties and attrs, because !!
        // throws otherwise. Every attr is unchecked before the SKU list is rebuilt.
        for (index in 0 until mViewModel?.get()?.tempGoodInfo?.properties!!.size) {
            for (i in 0 until mViewModel?.get()?.tempGoodInfo?.properties?.get(index)?.attrs!!.size) {
                mViewModel?.get()?.tempGoodInfo?.properties?.get(index)?.attrs!![i].setCheck(false)
            }
        }
        initSkuData(mViewModel?.get()?.tempGoodInfo!!)
    }

    /**
     * Resets all three tabs to normal style and hides every divider.
     */
    private fun clearTypeFace() {
        mBinding?.dividerThree?.visibility = View.INVISIBLE
        mBinding?.dividerOne?.visibility = View.INVISIBLE
        mBinding?.dividerTwo?.visibility = View.INVISIBLE

        mBinding?.labelOneText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mBinding?.labelOneText?.setTextColor(resources.getColor(R.color.detail_top_list_title))

        mBinding?.labelTwoText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mBinding?.labelTwoText?.setTextColor(resources.getColor(R.color.detail_top_list_title))

        mBinding?.labelThreeText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mBinding?.labelThreeText?.setTextColor(resources.getColor(R.color.detail_top_list_title))

    }

    private fun createBottomSheetDialog(
        context: Context,
        viewContent: View,
        params: ViewGroup.LayoutParams? = null
    ): BottomSheetDialog {

        val mBottomSheetDialog = CompareBottomSheetDialog(context, this)
        mBottomSheetDialog.setDismissWithAnimation(true)
        val behavior = mBottomSheetDialog.behavior

        // 3 = expanded
        behavior.state = 3
        // With skipCollapsed and isHideable, a downward drag goes from expanded straight to
        // hidden.
        behavior.skipCollapsed = true
        behavior.isHideable = true

        mBottomSheetDialog.setContentView(viewContent)

        return mBottomSheetDialog
    }

    /**
     * A textSize or textColor of -1 means "not set", so opaque white (ARGB -1) cannot be passed as
     * a color. With isBold, text must be non-empty, because SpannableStringBuilder rejects
     * zero-length exclusive-exclusive spans.
     */
    private fun createSpannable(
        text: String,
        textSize: Int = -1,
        textColor: Int = -1,
        isBold: Boolean = false,
        isStrike: Boolean = false
    ): SpannableStringBuilder {
        return SpannableStringBuilder(text).apply {
            if (textSize != -1) {
                setSpan(
                    AbsoluteSizeSpan(textSize),
                    0,
                    text.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            if (textColor != -1) {
                setSpan(
                    ForegroundColorSpan(textColor),
                    0,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }

            if (isBold) {
                setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            if (isStrike) {
                setSpan(StrikethroughSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }
    }

    internal fun enterPage(
        supplierName: String,
        isBasicClick: Boolean
    ) {

        // Nothing is requested until params are set. The supplier name is stored before the model
        // check.
        val goodInfoBean = mParamsBean ?: return
        mViewModel?.get()?.supplierName = supplierName

        val modelValue = mViewModel?.get() ?: return

        // isBasicClick picks supplierSkuIdBasic over supplierSkuId. Missing ids fall back to "",
        // and serverType falls back to 0.
        modelValue.getDiscountDetailLink(
            goodId = goodInfoBean.searchBean.goodInfo?.basicInfo?.id ?: "",
            goodIdAb = mViewModel?.get()?.skuId ?: "",
            supplierGoodId = if (isBasicClick) mViewModel?.get()?.supplierSkuIdBasic
                ?: "" else mViewModel?.get()?.supplierSkuId ?: "",
            platformName = mViewModel?.get()?.supplierName,
            type = 2,
            couponLink = if (mViewModel?.get()?.goodIdAb.isNullOrEmpty()) "" else mViewModel?.get()?.goodIdAb!!,
            serverType = goodInfoBean.searchBean.goodInfo?.basicInfo?.serverType ?: 0
        )
    }

    internal fun getAppScreenHeight(context: Context): Int {
        var screenHeight = -1
        // Returns -1 when the service is not a WindowManager. Display.getSize reports the app
        // area, which can exclude system decorations.
        val wm = context.getSystemService(Context.WINDOW_SERVICE)
        if (wm is WindowManager) {
            val point = Point()
            val mDisplay = wm.defaultDisplay
            mDisplay.getSize(point)
            screenHeight = point.y
        }

        return screenHeight
    }

    private fun getPriceSkuText(price: String?): SpannableStringBuilder {

        val stringBuilder = createSpannable(
            "¥",
            textSize = resources.getDimensionPixelSize(R.dimen.text_detail_mini),
            isBold = true
        )

        val tempPrice = price ?: ""
        // Same splitting rules as getPriceText, without the suffix and the original-price label.
        val priceStr = tempPrice.split(".")
        var priceBefore = priceStr[0]
        var priceAfter = ""

        if (priceStr.size == 2) {
            priceAfter = replaceEndZero(priceStr[1])
        }

        stringBuilder.append(
            createSpannable(
                priceBefore, textSize = resources.getDimensionPixelSize(
                    R.dimen.text_detail_large
                ),
                isBold = true
            )
        )

        if (priceAfter.isNotEmpty()) {
            stringBuilder.append(
                createSpannable(
                    ".${priceAfter}", textSize = resources.getDimensionPixelSize(
                        R.dimen.text_detail_mini
                    ),
                    isBold = true
                )
            )
        }

        return stringBuilder
    }

    private fun getPriceText(context: Context, basicInfo: BasicInfo): SpannableStringBuilder {

        val stringBuilder = createSpannable(
            "¥", textSize = context.resources.getDimensionPixelSize(
                R.dimen.text_detail_mini
            ), isBold = true
        )

        val tempPrice = basicInfo.price ?: ""
        // Only a value with exactly one dot gets a fraction part. "1.2.3" shows just "1", and an
        // empty price shows only the symbol.
        val priceStr = tempPrice.split(".")
        var priceBefore = priceStr[0]
        var priceAfter = ""

        if (priceStr.size == 2) {
            priceAfter = replaceEndZero(priceStr[1])
        }

        stringBuilder.append(
            createSpannable(
                priceBefore, textSize = context.resources.getDimensionPixelSize(
                    R.dimen.text_detail_large
                ), isBold = true
            )
        )

        // The dot is added only when the processed fraction is non-empty.
        if (priceAfter.isNotEmpty()) {
            stringBuilder.append(
                createSpannable(
                    ".${priceAfter}", textSize = context.resources.getDimensionPixelSize(
                        R.dimen.text_detail_mini
                    ), isBold = true
                )
            )
        }

        stringBuilder.append(
            createSpannable(
                " 到手价", textSize = context.resources.getDimensionPixelSize(
                    R.dimen.text_detail_mini
                )
            )
        )
        // A missing original price becomes "0", which skips the comparison.
        val originalPrice = basicInfo.originalPrice ?: "0"
        try {
            // The strike-through original price is shown only when both prices parse and the price
            // is lower. A non-numeric value throws into the catch below. labelFiveText is never
            // cleared here, so an earlier value stays when the check fails.
            if (tempPrice.isNotEmpty() && originalPrice.isNotEmpty() && originalPrice != "0") {
                if (tempPrice.toFloat() < originalPrice.toFloat()) {
                    stringBuilder.append(
                        createSpannable(
                            " ",
                            textSize = context.resources.getDimensionPixelSize(R.dimen.text_detail_lit)
                        )
                    )

                    mBinding?.labelFiveText?.text = "¥$originalPrice"
                    // Assigning flags replaces every other paint flag on this view with
                    // strike-through alone.
                    mBinding?.labelFiveText?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    mBinding?.labelFiveText?.setTextColor(resources.getColor(R.color.text_black_alpha_price))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return stringBuilder
    }

    private fun getSupplierPosition(): Int {
        // Falls back to the first supplier when the view model is gone.
        return mViewModel?.get()?.supplierSelectPosition ?: 0
    }
}
