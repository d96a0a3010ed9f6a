/*
 * Supplies a list adapter for goods. A row with no basicInfo becomes a loading placeholder, and
 * any other row becomes a data row. A data row shows the title, label, styled price and first
 * image. A click goes through OnPrivacyCheckClickListener, and once accepted it opens
 * DiscountDetailActivity and reports the click. Every data row gets the adapter's reportList, so
 * each good id is reported as exposed once per list, not once per view. Pixel sizes and the hint
 * colour are read in DataItem's init, and onBind relies on them.
 */
package com.belribex.shop.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belribex.shop.databinding.ItemDiscountProductContentBinding
import com.belribex.shop.databinding.ItemDiscountProductLoadingBinding
import com.fendador.apps.R
import com.fendador.browse.adapter.BaseRvAdapter
import com.fendador.browse.base.BaseActivity
import com.fendador.browse.bean.BasicInfoBean
import com.fendador.browse.bean.GoodInfoBean
import com.fendador.browse.bean.MatsBean
import com.fendador.browse.listener.OnAnimConfigChangeListener
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.listener.ScaleTouchListener
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.ui.discount.DiscountDetailActivity
import com.fendador.browse.ui.discount.GoodsDetailFragment
import com.fendador.browse.ui.search.SearchDetailActivity
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.GlideUtils
import com.fendador.browse.utils.SpannableUtils

/**
 * requireActivity() throws if the fragment is not attached, so build this adapter only after
 * attachment.
 */
class DiscountProductAdapter(fragment: Fragment, list: List<GoodInfoBean>) :
    BaseRvAdapter<GoodInfoBean>(fragment.requireActivity(), list, fragment) {

    override fun createLoadingItem(context: Context, topPaddingOffset: Int): BaseItem<GoodInfoBean, *> {
        return LoadingItem(topPaddingOffset)
    }

    override fun createDataItem(context: Context, topPaddingOffset: Int): BaseItem<GoodInfoBean, *> {
        // All data rows receive the same reportList instance, so the exposure check in
        // reportGoodExposeList is shared across rows.
        return DataItem(context, topPaddingOffset, reportList)
    }

    override fun getTopPaddingOffset(context: Context): Int {
        // The offset depends on the host screen: -4 inside SearchDetailActivity and 8 anywhere
        // else.
        return if (context is SearchDetailActivity){
            -4
        }else{
            8
        }
    }

    class LoadingItem(topPaddingOffset: Int) : BaseItem<GoodInfoBean, ItemDiscountProductLoadingBinding>(topPaddingOffset) {

        override fun createItemView(layout: LayoutInflater, parent: ViewGroup): ItemDiscountProductLoadingBinding {
            return ItemDiscountProductLoadingBinding.inflate(layout, parent, false)
        }

        /**
         * The placeholder layout shows no item data, so there is nothing to bind.
         */
        override fun onBind(binding: ItemDiscountProductLoadingBinding, position: Int, item: GoodInfoBean) {

        }
    }

    class DataItem(context: Context, topPaddingOffset: Int, private val reportList: MutableList<String>?) :
        BaseItem<GoodInfoBean, ItemDiscountProductContentBinding>(topPaddingOffset),
        OnAnimConfigChangeListener {

        /**
         * Set through onAnimConfigChange and read at each bind, so a change affects only images
         * loaded afterwards.
         */
        private var mLoadImageWithAnim = false

        /**
         * Kotlin runs property initialisers and init blocks in source order, so these -1 defaults
         * run first and the init block at the end then replaces them. Moving init above these
         * fields would leave every size and colour at -1.
         */
        private var mSizeLarge = -1
        private var mSizeMini = -1
        private var mColorHint: Int = -1

        override fun onAnimConfigChange(loadImageWithAnim: Boolean) {
            mLoadImageWithAnim = loadImageWithAnim
        }

        /**
         * Builds the price text in parts. For price "14.50" and originalPrice "20" it gives "¥" at
         * mini size, "14" at large size, ".5" at mini size, " 到手价", a space, then "¥20" in the
         * hint colour. Only the original-price part sets the fifth flag.
         */
        private fun getPriceText(goodsInfo: BasicInfoBean): SpannableStringBuilder {
            // baojia
            val builder: SpannableStringBuilder = SpannableUtils.createSpannable(
                "¥", mSizeMini, -1, true, false, false
            )
            val price = goodsInfo.price ?: ""

            //整数部分
            var ints: String
            var floats = ""

            //拆分成整数和小数  14.00
            val list = price.split(".")
            // split always returns at least one element, so list[0] is safe. An empty price gives
            // an empty integer part after "¥".
            ints = list[0]
            // Only a single dot yields a fraction. For "1.2.3" the fraction stays empty and only
            // "1" is shown.
            if (list.size == 2) {
                floats = list[1]
            }

            // "14.00" becomes "", so no decimal part is shown. "14.50" becomes "5".
            floats = replaceEndZero(floats)
            builder.append(
                SpannableUtils.createSpannable(
                    ints,
                    mSizeLarge,
                    -1,
                    true,
                    false,
                    false
                )
            )
            if (floats != "") {
                builder.append(
                    SpannableUtils.createSpannable(
                        ".$floats",
                        mSizeMini,
                        -1,
                        true,
                        false,
                        false
                    )
                )
            }
            builder.append(SpannableUtils.createSpannable(" 到手价", mSizeMini,-1,false,false,false))
            val originalPrice = goodsInfo.originalPrice ?: ""
            // The original price is considered only when both values are non-empty.
            if (price != "" && originalPrice != "") {
                // 到手价不低于原价时不显示原价
                try {
                    // If the price is not below the original price, the text ends after the label.
                    // If either value is not numeric, toFloat throws, the exception is logged, and
                    // the original price is still appended.
                    if (price.toFloat() >= originalPrice.toFloat()) {
                        return builder
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                builder.append(SpannableUtils.createSpannable(" ",mSizeMini,-1,false,false,false))
                builder.append(
                    SpannableUtils.createSpannable(
                        "¥$originalPrice",
                        mSizeMini,
                        mColorHint,
                        false,
                        true,
                        false
                    )
                )
            }
            return builder
        }

        /**
         * Only trailing zeros are removed. An empty string stays empty, and "000" becomes "".
         */
        private fun replaceEndZero(floats: String): String {
            var str = floats
            while (str.endsWith("0")) {
                str = str.substring(0, str.length - 1)
            }
            return str
        }

        val TAG = "DiscountProductAdapter"

        private var mTopPaddingOffset: Int = -1

        /**
         * Returns the shared list itself, not a copy, so changes made by a caller affect the
         * exposure check for every row.
         */
        fun getReportList():MutableList<String>?{
            return reportList
        }

        fun reportGoodExposeList(basicInfo: BasicInfoBean,binding: ItemDiscountProductContentBinding) {
            // A null list turns off exposure reporting for this row.
            reportList?.let {
                val id = basicInfo.id
                // Goods without an id are never reported.
                if (id.isNullOrEmpty()) return
                if (it.contains(id)) return
                val activity = binding.root.context as? BaseActivity<*>
                // The id is stored before reporting, so a later bind of the same good is skipped
                // even if reporting fails.
                it.add(id)
                // pageId and tabId come from the hosting BaseActivity. In any other context they
                // are sent as null.
                ReportManager.reportGoodExpose(
                    goodName = basicInfo.skuName,
                    goodId = basicInfo.id,
                    skuId = basicInfo.skuId,
                    surplier = basicInfo.supplierInfo?.name,
                    surplierSkuid = basicInfo.supplierInfo?.suppliers?.firstOrNull()?.supplierSkuId,
                    rootCategoryId = basicInfo.rootCategoryId,
                    childCategoryId = basicInfo.childCategoryId,
                    pageId = activity?.pageId,
                    tabId = activity?.tabIdBottom
                    )
            }
        }

        override fun createItemView(layout: LayoutInflater, parent: ViewGroup): ItemDiscountProductContentBinding {
            return ItemDiscountProductContentBinding.inflate(layout, parent, false)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onBind(
            binding: ItemDiscountProductContentBinding,
            position: Int,
            item: GoodInfoBean
        ) {
            // Placeholder rows have a null basicInfo. This guard also keeps a data row with a
            // missing basicInfo from throwing.
            val goodsInfo: BasicInfoBean? = item.basicInfo
            if (goodsInfo == null) {
                return
            }
            binding.tvTitle.text = goodsInfo.title ?: ""
            val subTitle = goodsInfo.label ?: ""
            binding.tvLabel.text = subTitle
            // A blank label gives the title two fixed lines. INVISIBLE hides the label but keeps
            // its space, so row heights stay equal.
            val isTitleEmpty = subTitle.trim().isEmpty()
            val tvTitle = binding.tvTitle
            if (isTitleEmpty) {
                tvTitle.setMinLines(2)
                tvTitle.setMaxLines(2)
                binding.tvLabel.visibility= View.INVISIBLE
            } else {
                tvTitle.setMinLines(1)
                tvTitle.setMaxLines(1)
                binding.tvLabel.visibility = View.VISIBLE
            }
            binding.tvPrice.text = getPriceText(goodsInfo)
            val mats: List<MatsBean>? = goodsInfo.mats
            // Only the first image URL is used. An empty or missing mats list gives null.
            val imagesInfo: String? = if (mats.isNullOrEmpty()) null else mats[0].url

            // Sets a white background before every load, so a recycled view's old background does
            // not stay behind the new image.
            binding.ivIcon.setBackgroundResource(R.color.white)
            GlideUtils.loadImage(
                binding.ivIcon,
                imagesInfo, mLoadImageWithAnim
            )

            // Each bind attaches a new listener, replacing the previous one on this view.
            binding.clContent.setOnTouchListener(ScaleTouchListener())

            // The listener captures this bind's goodsInfo, imagesInfo and item, so a recycled view
            // opens the good it currently shows. Navigation and click reporting happen only in
            // onPrivacyAgree.
            binding.root.setOnClickListener(object : OnPrivacyCheckClickListener() {
                override fun onPrivacyAgree(view: View?) {
                    // Falls back to the row's own context when the callback passes no view.
                    val context = view?.context ?: binding.root.context
                    val intent = Intent(context, DiscountDetailActivity::class.java)
                    GoodsDetailFragment.appendParams(
                        intent, goodsInfo, imagesInfo
                    )
                    intent.putExtra("is_support_app", true)
                    context.startActivity(intent)
                    //item详情点击上报
                    ReportManager.reportGoodClick(
                        id = ButtonEnum.DISCOUNT_FRAGMENT_LIST_GOOD_CLICK.id,
                        buttonName = ButtonEnum.DISCOUNT_FRAGMENT_LIST_GOOD_CLICK.nameCn,
                        goodId = goodsInfo.id,
                        goodName = goodsInfo.skuName,
                        skuId = goodsInfo.skuId,
                        surplierSkuid = item.supplierInfos?.firstOrNull()?.suppliers?.firstOrNull()?.supplierSkuId,
                        rootCategoryId = goodsInfo.rootCategoryId,
                        childCategoryId = goodsInfo.childCategoryId,
                        styleId = item.skuInfos?.firstOrNull()?.styleId
                    )
                }
            })
            // Runs on every bind, and the shared list filters out repeats.
            reportGoodExposeList(goodsInfo,binding)
        }

        init {
            // Turns the text dimension resources into pixels once per row holder, so getPriceText
            // does not read resources on every bind.
            mSizeLarge = context.resources.getDimensionPixelSize(R.dimen.text_large)
            mSizeMini = context.resources.getDimensionPixelSize(R.dimen.text_mini)
            mTopPaddingOffset = DpTool.dp2px(8,context)
            mColorHint = ContextCompat.getColor(context, R.color.text_hint)
        }

    }

    /**
     * Any bean without basicInfo is treated as a loading placeholder.
     */
    override fun getItemViewType(bean: GoodInfoBean): Int {
        return if (bean.basicInfo == null) {
            BaseRvAdapter.TYPE_LOADING
        } else {
            BaseRvAdapter.TYPE_DATA
        }
    }
}
