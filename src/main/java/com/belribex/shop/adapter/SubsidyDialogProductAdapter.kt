/*
 * Shows a product list for a subsidy dialog, one row per supplier offer for a single subsidy. Rows
 * whose basicInfo is present get a full product card; the rest show a loading row, and the base
 * adapter can also ask for a no-more-data row. Card filling lives in the companion's updateItemUI,
 * which sets text, visibility, click handling, images and exposure reports in one pass. The shared
 * subsidy info sits on the data item and is read on every bind, so callers set subsidyAggInfo
 * before rows are bound.
 */
package com.belribex.shop.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import com.belribex.shop.databinding.ItemNoMoreData4SubsidyDialogBinding
import com.belribex.shop.databinding.ItemSubsidyProductContentBinding
import com.belribex.shop.databinding.ItemSubsidyProductDialogBinding
import com.belribex.shop.databinding.ItemSubsidyProductLoadingBinding
import com.belribex.shop.listener.OnBuyClickListener
import com.fendador.apps.R
import com.fendador.browse.adapter.BaseRvAdapter
import com.fendador.browse.base.BaseActivity
import com.fendador.browse.bean.MatsBean
import com.fendador.browse.bean.SubsidyAggInfoBean
import com.fendador.browse.bean.SuppliersBean
import com.fendador.browse.listener.ScaleTouchListener
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.ObusDialogImpl
import com.fendador.browse.utils.DeviceUtil
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.GlideUtils
import com.fendador.browse.utils.SpannableUtils

class SubsidyDialogProductAdapter(
    context: Context,
    list: List<SuppliersBean>,
    private val obusDialogImpl: ObusDialogImpl? = null
) :
    BaseRvAdapter<SuppliersBean>(context, list) {

    companion object {
        /**
         * Builds the price shown on the card. Each numeric part is passed to SpannableUtils with
         * isStrike = true, followed by a trailing label. For example, "12.50" becomes "¥", "12"
         * and ".5", and "12.00" becomes "¥" and "12" with no decimal part. An empty price gives an
         * empty integer part. A price with more than one dot drops the decimal part, because only
         * a two-piece split is read.
         */
        private fun getPriceText(context: Context, price: String): SpannableStringBuilder {
            val bigTextSize = context.resources.getDimensionPixelSize(R.dimen.text_large_price)
            val midTextSize = context.resources.getDimensionPixelSize(R.dimen.text_mini)
            val priceDetail = price.split(".")
            val intNumber = priceDetail[0]
            val decimals = if (priceDetail.size == 2) {
                replaceEndZero(priceDetail[1])
            } else {
                ""
            }
            var priceText = SpannableUtils.createSpannable("¥", midTextSize, isStrike = true)
            priceText.append(SpannableUtils.createSpannable(intNumber, bigTextSize, isStrike = true))
            if (decimals.isNotEmpty()) {
                priceText.append(SpannableUtils.createSpannable(".$decimals", midTextSize, isStrike = true))
            }
            priceText.append(SpannableUtils.createSpannable(" 补贴价", midTextSize))

            return priceText
        }

        /**
         * Strips every trailing "0" one at a time, so "50" gives "5" and "00" gives an empty
         * string. An empty result is what tells getPriceText to leave out the decimal part.
         */
        private fun replaceEndZero(text: String): String {
            var newText = text
            while (newText.endsWith("0")) {
                newText = newText.substring(0, newText.length - 1)
            }
            return newText
        }

        /**
         * Width in pixels of 63 dp, taken as the room the platform icon and label need.
         * createItemView subtracts it when computing brandNameMaxWith.
         */
        fun getPlatformViewWith(context: Context): Int {
            return DpTool.dp2px(63,context)
        }


        /**
         * Reports a good's exposure at most once for each id held in reportList. The id is added
         * to the list before ReportManager is called, so later binds of the same id are skipped. A
         * null list turns reporting off, and an empty goodId is never reported.
         */
        fun reportGoodExposeList(
            reportList: MutableList<String>?,
            goodId: String,
            goodName: String?,
            brandName: String? = "",
            skuId: String = "",
            supplierSkuId: String = "",
            styleId: String? = "",
            surplier: String? = "",
            provider: String? = "",
            pageId: String? = "",
            tabId: String? = "",
        ) {
            if (reportList != null) {
                if (goodId.isNotEmpty() && !reportList.contains(goodId)) {
                    reportList.add(goodId)
                    ReportManager.reportGoodExpose(
                        goodName = goodName,
                        goodId = goodId,
                        skuId = skuId,
                        surplier = surplier,
                        surplierSkuid = supplierSkuId,
                        styleId = styleId,
                        brandName = brandName,
                        pageId = pageId,
                        tabId = tabId,
                        provider = provider
                    )
                }
            }
        }

        /**
         * Fills one product card from the subsidy and supplier beans. Any null bean leaves its
         * fields as empty strings. The caller's binding must have tagView.tag set to an Int, as
         * createItemView does, or the cast below throws.
         */
        @SuppressLint("Range", "ClickableViewAccessibility")
        fun updateItemUI(
            binding: ItemSubsidyProductContentBinding,
            subsidy: SubsidyAggInfoBean?,
            supplierBean: SuppliersBean?,
            loadImageWithAnim: Boolean,
            listener: ScaleTouchListener? = null,
            reportList: MutableList<String>? = null,
            clazzName: String? = "",
            obusDialogImpl: ObusDialogImpl? = null
        ) {
            // 值取值
            val subsidyName: String = subsidy?.brandName ?: ""
            // These locals stay empty when supplierBean is null, so the card still binds with
            // blank text and no image URL.
            var productName = ""
            var productRealName = ""
            var icon = ""
            var price = ""
            var platformIconLabel = ""
            var platformIconUrl = ""
            var platformTags = ""
            supplierBean?.let {
                supplierBean.basicInfo?.let {
                    // Takes the URL of the first mats entry only. A null or empty list falls
                    // through to "", so the following !! never sees null.
                    val url: String? = it.mats?.let { mats ->
                        if(mats.isNotEmpty()) {
                            val bean : MatsBean = mats.get(0)
                            bean.url
                        } else {
                            null
                        }
                    } ?: ""
                    icon = url!!
                    productName = it.title ?: ""
                    productRealName = it.skuName ?: ""
                }
                price = supplierBean.price ?: ""
                platformIconUrl = supplierBean.logo ?: ""
                platformIconLabel = supplierBean.title ?: ""
                // Joins the tags with single spaces and no trailing space. For example, tags ["A",
                // "B"] become "A B".
                val tagFlow = StringBuilder()
                supplierBean.tags?.let {
                    it.forEachIndexed { index, tag ->
                        tagFlow.append(tag)
                        if (index != it.size - 1) {
                            tagFlow.append(" ")
                        }
                    }
                }
                platformTags = tagFlow.toString()
            }
            // UI
            // 品牌名称
            binding.brandName.text = subsidyName
            binding.apply {
                // 获取测量模式
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.AT_MOST)
                // The measured tag width decides how much the title must be shifted so its first
                // line clears the tag.
                tagView.measure(widthMeasureSpec, widthMeasureSpec)
                val tagViewWidth = tagView.measuredWidth
                val maxTagWidth = tagView.tag as Int
                // 用空格在标题前留出标签的位置，放不下时换行
                val fillContent = StringBuilder()
                // If the tag is at least as wide as the limit stored in its tag, the title starts
                // on a new line. Otherwise it is padded with spaces. For example, a 60 px tag and
                // a 10 px space give needFillIndex = 7 and 8 spaces.
                if (tagViewWidth >= maxTagWidth) {
                    fillContent.append("\n")
                } else {
                    val needFillIndex = (tagViewWidth / title.paint.measureText(" ")).toInt() + 1
                    repeat(needFillIndex+1) {
                        fillContent.append(" ")
                    }
                }
                title.text = fillContent.append(productName).toString()
            }
            // 实际名称
            binding.skuName.text = productRealName
            // 补贴价格
            val priceSpannable = getPriceText(binding.root.context, price)
            binding.price.text = priceSpannable
            // tag
            binding.tags.text = platformTags
            // True when there are no tags. In that case the tags view is hidden, the price height
            // wraps its content, and the container centres vertically. With tags, the price is
            // fixed at 22 dp and aligned to the bottom.
            val hasTag = binding.tags.text.isEmpty()
            binding.tags.visibility = if(hasTag) View.GONE else View.VISIBLE
            val prices = binding.price
            prices.layoutParams.height = if(hasTag) ViewGroup.LayoutParams.WRAP_CONTENT else DpTool.dp2px(22,binding.root.context)
            // Assigning layoutParams back is needed so the height changed in place above is
            // applied by the view.
            prices.layoutParams = prices.layoutParams
            val tagViewGroup = binding.tagContainer
            tagViewGroup.gravity = if(hasTag) Gravity.CENTER_VERTICAL else Gravity.BOTTOM
            /**
             * 是否是建议购买
             */
            val isBuyFlag = platformIconLabel.contains("建议购买")
            val reviewGroup = binding.reviewGroup
            val buyGroup = binding.buyGroup
            val buyLabel = binding.buyLabel
            if (isBuyFlag) {
                reviewGroup.visibility = View.GONE
                buyLabel.visibility = View.VISIBLE
                buyGroup.visibility = View.VISIBLE
            } else {
                buyGroup.visibility = View.GONE
                buyLabel.visibility = View.GONE
                reviewGroup.visibility = View.VISIBLE
            }
            // 点击事件
            val onBuyClickListener =
                OnBuyClickListener(
                    binding.root.context,
                    supplierBean,
                    subsidy,
                    clazzName,
                    obusDialogImpl = obusDialogImpl
                )
            // The touch listener is replaced only when one is passed. DataItem.onBind passes none,
            // so the ScaleTouchListener it set just before stays on the root. The click listener
            // is always replaced.
            if (listener != null) {
                binding.root.setOnTouchListener(listener)
            }
            binding.root.setOnClickListener(onBuyClickListener)
            // 图片加载
            GlideUtils.loadImage(
                binding.ivIcon,
                icon,
                loadImageWithAnim
            )
            // 平台图标加载
            GlideUtils.loadImage(
                binding.ivPlatformIcon,
                platformIconUrl
            )
            /**
             * 数据上报
             */
            // 曝光
            // pageId and tabId stay null when the context is not a BaseActivity.
            val baseActivity: BaseActivity<*>? = binding.root.context as? BaseActivity<*>
            // The supplier SKU id is used as the dedup key for exposure reports. provider is built
            // with toString() on a nullable value, so a missing basicInfo or serverType sends the
            // text "null".
            reportGoodExposeList(
                reportList = reportList,
                goodId = supplierBean?.supplierSkuId ?: "",
                goodName = subsidy?.name,
                brandName = subsidy?.brandName,
                skuId = supplierBean?.skuId ?: "",
                supplierSkuId = supplierBean?.supplierSkuId ?: "",
                surplier = supplierBean?.shopName,
                provider = supplierBean?.basicInfo?.serverType.toString(),
                pageId = baseActivity?.pageId,
                tabId = baseActivity?.tabIdBottom,
            )
        }
    }


    /**
     * A row without basicInfo is treated as a placeholder and drawn by LoadingItem.
     */
    override fun getItemViewType(bean: SuppliersBean): Int {
        val baseInfo = bean.basicInfo
        return if (baseInfo != null) BaseRvAdapter.TYPE_DATA else BaseRvAdapter.TYPE_LOADING
    }


    override fun getTopPaddingOffset(context: Context): Int {
        return 2
    }


    /**
     * Every data row shares the base adapter's reportList, so exposure dedup covers the whole list
     * and not single rows. The simple class name is passed along as the clazzName for click
     * handling.
     */
    override fun createDataItem(
        context: Context,
        topPaddingOffset: Int
    ): BaseItem<SuppliersBean, *> {
        val reportList = this.reportList
        return DataItem(this, topPaddingOffset, reportList, this::class.java.simpleName)
    }

    override fun createLoadingItem(
        context: Context,
        topPaddingOffset: Int
    ): BaseItem<SuppliersBean, *> {
        return LoadingItem(topPaddingOffset)
    }

    override fun createNoDataItem(context: Context, topPaddingOffset: Int): BaseItem<SuppliersBean, *> {
        return NoDataItem(topPaddingOffset)
    }

    /**
     * Row factory for product cards. It holds the subsidy info shared by all rows and the width
     * limits computed on the first createItemView.
     */
    class DataItem internal constructor(
        val adapter: SubsidyDialogProductAdapter,
        topPaddingOffset: Int,
        val reportList: MutableList<String>?,
        val className: String
    ) : BaseItem<SuppliersBean, ItemSubsidyProductDialogBinding>(topPaddingOffset) {
        /**
         * Read on each onBind. Rows bound before this is set keep the values they were bound with
         * until they are bound again.
         */
        var subsidyAggInfo: SubsidyAggInfoBean? = null
        /**
         * The value -1 means not yet computed. The first createItemView fills this and
         * brandNameMaxWith, and later calls reuse them.
         */
        var tagMaxWith = -1
        var brandNameMaxWith = -1


        @SuppressLint("ClickableViewAccessibility", "Range")
        override fun onBind(
            binding: ItemSubsidyProductDialogBinding,
            position: Int,
            item: SuppliersBean
        ) {
            // A new ScaleTouchListener is set on each bind. Because updateItemUI is called without
            // a listener, this one is the touch handler that stays on the card.
            binding.iContent.root.setOnTouchListener(ScaleTouchListener())
            updateItemUI(
                binding.iContent,
                subsidyAggInfo,
                item,
                true,
                reportList = reportList,
                clazzName = className,
                obusDialogImpl = adapter.obusDialogImpl
            )
        }

        override fun createItemView(
            layout: LayoutInflater,
            parent: ViewGroup
        ): ItemSubsidyProductDialogBinding {
            // tagMaxWith is the device width minus 150 dp, and brandNameMaxWith is that minus the
            // platform width. For example, with deviceWidth 1080 and dp2px giving 450 and 189, the
            // results are 630 and 441.
            if (tagMaxWith <= 0) {
                tagMaxWith = (DeviceUtil.deviceWidth - DpTool.dp2px(150,parent.context))
                brandNameMaxWith = tagMaxWith - getPlatformViewWith(parent.context)
            }
            val view = layout.inflate(R.layout.item_subsidy_product_dialog, parent, false)
            // Binds the included content view by hand, so the width limit can be put on it before
            // the row binding is built.
            val iContent = ViewBindings.findChildViewById<View>(view, R.id.i_content)
            if (iContent != null) {
                val binding: ItemSubsidyProductContentBinding =
                    ItemSubsidyProductContentBinding.bind(iContent)
                // updateItemUI reads this Int back as the maximum tag width, so the same limit
                // caps both the brand name and the title padding.
                binding.tagView.tag = brandNameMaxWith
                binding.brandName.maxWidth = brandNameMaxWith
                return ItemSubsidyProductDialogBinding(view as FrameLayout, binding)
            } else {
                // Throws when the layout lacks i_content, naming the missing resource in the
                // message.
                val missingId = view.getResources().getResourceName(R.id.i_content)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
        }
    }

    /**
     * Placeholder row for items without basicInfo. It only inflates its layout and binds nothing.
     */
    class LoadingItem internal constructor(topPaddingOffset: Int) :
        BaseItem<SuppliersBean, ItemSubsidyProductLoadingBinding>(topPaddingOffset) {

        override fun onBind(
            binding: ItemSubsidyProductLoadingBinding,
            position: Int,
            item: SuppliersBean
        ) {
        }

        override fun createItemView(
            layout: LayoutInflater,
            parent: ViewGroup
        ): ItemSubsidyProductLoadingBinding {
            return ItemSubsidyProductLoadingBinding.inflate(layout, parent, false)
        }
    }

    /**
     * Row shown at the end of the list. Both onBind overloads are empty because the layout is
     * static.
     */
    class NoDataItem internal constructor(topPaddingOffset: Int) :
        BaseItem<SuppliersBean, ItemNoMoreData4SubsidyDialogBinding>(topPaddingOffset) {

        override fun onBind(binding: ItemNoMoreData4SubsidyDialogBinding, position: Int, item: SuppliersBean) {
        }

        override fun createItemView(
            layout: LayoutInflater,
            parent: ViewGroup
        ): ItemNoMoreData4SubsidyDialogBinding {
            // The root of this layout is cast to FrameLayout, so the layout's top view must be
            // one.
            val view = layout.inflate(R.layout.item_no_more_data_4_subsidy_dialog,parent,false)
            return ItemNoMoreData4SubsidyDialogBinding((view as FrameLayout))
        }


        override fun onBind(
            holder: ViewHolder<ItemNoMoreData4SubsidyDialogBinding>,
            position: Int,
            item: SuppliersBean?
        ) {
        }
    }

    /**
     * Goes through the base adapter's dataItem. If that item is not a DataItem, the getter returns
     * null and the setter does nothing.
     */
    var subsidyAggInfo: SubsidyAggInfoBean?
        get() {
        val dataItem = dataItem as? DataItem
        return dataItem?.subsidyAggInfo
    }

    set(subsidyAggInfo) {
        val dataItem = dataItem
        if (dataItem is DataItem) {
            dataItem.subsidyAggInfo = subsidyAggInfo
        }
    }


}
