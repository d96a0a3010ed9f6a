/*
 * Shows a list of search results for cross-supplier product comparison, using one of two row kinds
 * for each SearchBean. getItemViewType picks a full data row when the bean has goodInfo.basicInfo
 * and a placeholder loading row when it does not. DataItem fills in the title, platform icon,
 * sales line, styled price, image and click handlers, and shows the other suppliers in a nested
 * horizontal list. Exposure and click tracking go to the hosting fragment only if it implements
 * ObusListItemExposeImpl. Detail screens open through goDetail, which passes its parameters to
 * DetailActivity inside a Bundle.
 */
package com.belribex.shop.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.databinding.ItemCompareProductContentBinding
import com.belribex.shop.databinding.ItemCompareProductLoadingBinding
import com.belribex.shop.listener.OnOutboundClickListener
import com.belribex.shop.ui.discount.CompareGoodsDetailFragment
import com.belribex.shop.ui.discount.DetailActivity
import com.belribex.shop.widget.MarginStartSpan
import com.fendador.apps.R
import com.fendador.browse.adapter.BaseRvAdapter
import com.fendador.browse.bean.BasicInfoBean
import com.fendador.browse.bean.CompareDetailParamsBean
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.SearchBean
import com.fendador.browse.listener.OnAnimConfigChangeListener
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.listener.ScaleTouchListener
import com.fendador.browse.obus.impl.ObusListItemExposeImpl
import com.fendador.browse.repository.DiscountDetailRepository
import com.fendador.browse.ui.search.SearchDetailActivity
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.GlideUtils
import com.fendador.browse.utils.SpannableUtils.createSpannable

class CompareProductAdapter(val fragment: Fragment, list: List<SearchBean>) :
    BaseRvAdapter<SearchBean>(
        fragment.requireActivity(), list, fragment
    ) {
    /**
     * Stays null unless the fragment implements the tracking interface, so every tracking call
     * below uses ?. and does nothing for other hosts.
     */
    private var listItemExposeImpl: ObusListItemExposeImpl? = null

    init {
        if (fragment is ObusListItemExposeImpl){
            listItemExposeImpl = fragment
        }
    }

    override fun createDataItem(
        context: Context,
        topPaddingOffset: Int
    ): BaseItem<SearchBean, *> {

        // Each data item gets this adapter so it can reach listItemExposeImpl, and gets the
        // context so it can read its text sizes once.
        return DataItem(this,context, topPaddingOffset)
    }

    override fun createLoadingItem(
        context: Context,
        topPaddingOffset: Int
    ): BaseItem<SearchBean, *> {
        return LoadingItem(topPaddingOffset)
    }

    override fun getTopPaddingOffset(context: Context): Int {
        // Rows shown inside SearchDetailActivity get a negative offset (-4), and all other hosts
        // get 6; the value is passed to each BaseItem constructor.
        return if (context is SearchDetailActivity) -4 else 6
    }

    override fun getItemViewType(bean: SearchBean): Int {
        // A bean without goodInfo or basicInfo is drawn as a loading placeholder, which keeps
        // DataItem.onBind from reaching its early return for normal data.
        return if (bean.goodInfo != null && bean.goodInfo?.basicInfo != null) {
            BaseRvAdapter.TYPE_DATA
        } else {
            BaseRvAdapter.TYPE_LOADING
        }
    }

    companion object {

        /**
         * Wraps the bean and supplier name in a CompareDetailParamsBean under "detail_params" and
         * opens a new CompareGoodsDetailFragment in DetailActivity; supplierName defaults to empty
         * and uri to null.
         */
        fun goDetail(context: Context, searchBean: SearchBean, supplierName: String = "", uri: Uri? = null) {
            val bundle = Bundle()
            bundle.putSerializable(
                "detail_params",
                CompareDetailParamsBean(searchBean, supplierName)
            )
            val fragment = CompareGoodsDetailFragment()
            fragment.arguments = bundle
            DetailActivity.startDetailAct(context, fragment, uri)
        }

    }


    class DataItem(
        val comppareAdapter: CompareProductAdapter,
        context: Context, topPaddingOffset: Int): BaseItem<SearchBean, ItemCompareProductContentBinding>(topPaddingOffset),
        OnAnimConfigChangeListener {
        /**
         * The -1 values last only until init reads the dimension resources.
         */
        private var mSizeLarge = -1
        private var mSizeNormal = -1
        private var mSizeMini = -1

        /**
         * Updated through onAnimConfigChange; it only takes effect the next time onBind loads an
         * image.
         */
        private var mLoadImageWithAnim = false

        init {
            mSizeLarge = context.resources.getDimensionPixelSize(R.dimen.text_large_price)
            mSizeNormal = context.resources.getDimensionPixelSize(R.dimen.text_normal)
            mSizeMini = context.resources.getDimensionPixelSize(R.dimen.text_mini)
        }

        private fun getPriceText(context: Context, basicInfo: BasicInfoBean): SpannableStringBuilder {
            // Example: price "12.50" gives "¥ " at normal size, "12" at large size, and ".5" at
            // mini size after the trailing zero is removed; "12.00" leaves no decimal part at all.
            val spannableStringBuilder =
                createSpannable("¥ ", mSizeNormal, -1, false, false, true)
            val price = basicInfo.price ?: ""
            // A price with more than one dot gives more than two parts, so only the integer part
            // is shown; a null price becomes "", and only "¥ " plus an empty integer part is
            // built.
            val splitPrice = price.split(".")
            val intPrice = splitPrice[0]
            val pricePoint =
                if (splitPrice.size == 2) replaceEndZero(splitPrice[1]) else ""
            spannableStringBuilder.append(
                createSpannable(
                    intPrice, mSizeLarge, -1,
                    true, false, false
                )
            )
            if (pricePoint.isNotEmpty()) {
                spannableStringBuilder.append(
                    createSpannable(
                        ".$pricePoint", mSizeMini, -1,
                        true, false, false
                    )
                )
            }
            val label = basicInfo.label ?: ""
            val originalPrice = basicInfo.originalPrice ?: ""

            // A non-empty label takes priority over the original price, and neither is added when
            // the price is empty.
            if (price.isNotEmpty()) {
                if (label.isNotEmpty()) {
                    // The stable density divided by the default density gives the device's stable
                    // scale, for example 440/160 = 2.75; if the current density is larger, for
                    // example 3.0, the suffix goes on a new line, and otherwise it is separated by
                    // two spaces.
                    if (context.resources.displayMetrics.density
                        > DisplayMetrics.DENSITY_DEVICE_STABLE / DisplayMetrics.DENSITY_DEFAULT.toFloat()
                    ) {
                        spannableStringBuilder.append("\n")
                    } else {
                        spannableStringBuilder.append(
                            createSpannable(
                                "  ", mSizeMini
                            )
                        )
                    }
                    spannableStringBuilder.append(
                        createSpannable(
                            label, mSizeMini, ContextCompat.getColor(context, R.color.list_price), false,
                            false, false
                        )
                    )

                } else if (originalPrice.isNotEmpty()) {
                    // The original price is shown only when it is above the current price; if
                    // either value fails to parse, the error is printed and the original price is
                    // still added.
                    try {
                        if (price.toFloat() >= originalPrice.toFloat()) {
                            return spannableStringBuilder
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (context.resources.displayMetrics.density
                        > DisplayMetrics.DENSITY_DEVICE_STABLE / DisplayMetrics.DENSITY_DEFAULT.toFloat()
                    ) {
                        spannableStringBuilder.append("\n")
                    } else {
                        spannableStringBuilder.append(
                            createSpannable(
                                "  ", mSizeMini
                            )
                        )
                    }
                    spannableStringBuilder.append(
                        createSpannable(
                            "¥$originalPrice", mSizeMini,
                            ContextCompat.getColor(context, R.color.list_label), false,
                            true, false
                        )
                    )

                }
            }
            return spannableStringBuilder
        }

        /**
         * Returns "" for null, empty or non-numeric sales, or when the count truncates to under 10
         * (for example "9.9" becomes 9); "120" with source "X" gives "X 120人付款", and a null source
         * leaves a leading space.
         */
        private fun getSalesText(source: String? = "", sales: String?): String {
            if (sales.isNullOrEmpty()) return ""
            val salesNum = sales.toFloatOrNull() ?: return ""
            if (salesNum.toInt() < 10) {
                return ""
            }

            return "${source ?: ""} ${sales}人付款"
        }

        /**
         * Removes every trailing zero: "500" becomes "5" and "00" becomes "", so a price ending in
         * ".00" shows no decimal.
         */
        private fun replaceEndZero(text: String): String {
            var textTemp = text
            while (textTemp.endsWith("0")) {
                textTemp = textTemp.substring(0, textTemp.length - 1)
            }
            return textTemp
        }

        override fun onAnimConfigChange(loadImageWithAnim: Boolean) {
            mLoadImageWithAnim = loadImageWithAnim
        }

        override fun createItemView(
            layout: LayoutInflater,
            parent: ViewGroup
        ): ItemCompareProductContentBinding {
            return ItemCompareProductContentBinding.inflate(layout, parent, false)
        }

        @SuppressLint("ClickableViewAccessibility", "Range", "UseCompatLoadingForDrawables",
            "NotifyDataSetChanged"
        )
        override fun onBind(
            binding: ItemCompareProductContentBinding,
            position: Int,
            item: SearchBean
        ) {
            val good = item.goodInfo
            // Without basicInfo the row is left unbound, so it keeps any listeners and text from a
            // recycled row.
            val baseInfo = good?.basicInfo?:return
            // Exposure is reported on every bind, so scrolling back to a row reports it again.
            comppareAdapter.listItemExposeImpl?.listItemExposeTrack(position,baseInfo)
            val context = binding.root.context
            // Tapping the row opens the detail screen with the default empty supplier name, and
            // the compare button below passes a fixed name; both send the same click track.
            binding.root.setOnClickListener(object : OnPrivacyCheckClickListener() {
                override fun onPrivacyAgree(v: View?) {
                    goDetail(context,item)
                    comppareAdapter.listItemExposeImpl?.itemCLickTrack(position,item)
                }
            })

            // ivCompare's touch listener is given the view, while flCompare's uses the no-argument
            // constructor.
            ScaleTouchListener(binding.ivCompare).apply {
                binding.ivCompare.setOnTouchListener(this)
            }

            //去比较
            ScaleTouchListener().apply {
                binding.flCompare.setOnTouchListener(this)
            }
            binding.flCompare.setOnClickListener(object : OnPrivacyCheckClickListener() {
                override fun onPrivacyAgree(v: View?) {
                    goDetail(context,item,"全网")
                    comppareAdapter.listItemExposeImpl?.itemCLickTrack(position,item)
                }
            })
            // Indents the start of the title by 18dp, converted to pixels for this context.
            val product = MarginStartSpan.createString(
                DpTool.dp2px(18f, context), baseInfo.title ?: ""
            )
            binding.tvTitle.text = product

            //渠道
            GlideUtils.loadImage(binding.ivPlatformIcon,baseInfo.icon)

            //sales
            val sale = baseInfo.saleNum ?: ""
            binding.tvSales.let {
                // getSalesText is evaluated twice, once to decide visibility and again to set the
                // text; both calls give the same result for the same input.
                if (getSalesText(baseInfo.source, sale).isEmpty()) {
                    it.visibility = View.GONE
                } else {
                    it.text = getSalesText(baseInfo.source, sale)
                    it.visibility = View.VISIBLE
                }
            }

            //price label
            binding.tvPrice.text = getPriceText(context, baseInfo)

            //img
            val url = baseInfo.mats?.takeIf { it.isNotEmpty() }?.get(0)?.url
            // url is null when mats is null or empty, and that null is passed straight to the
            // image loader.
            GlideUtils.loadImage(
                binding.ivIcon,
                url,
                mLoadImageWithAnim
            )

            //buy
            ScaleTouchListener(binding.tvBuyGo).apply {
                binding.tvBuyGo.setOnTouchListener(this)
            }

            // bean is null when the item has no outboundInfo; the listener receives it as it is.
            val bean = item.outboundInfo?.toAppInfosBean()
            binding.tvBuyGo.setOnClickListener(object : OnOutboundClickListener(bean) {
                override fun onReport(){
                    comppareAdapter.listItemExposeImpl?.itemCLickBuyTrack(position,baseInfo.id,item)
                }

                // Collects the identifiers with empty-string fallbacks (serverType is passed
                // unchanged) and calls the repository from the listener's coroutine context.
                override suspend fun loadOutbound(): ApiResponse<DataBean>? {
                    val id = baseInfo.id ?: ""
                    val sku = baseInfo.skuId ?: ""
                    val supplier = baseInfo.supplierSkuId ?: ""
                    val source = baseInfo.source ?: ""
                    val server = baseInfo.serverType
                    return mRepository.getDiscountDetailLink(id, sku, supplier, source, 2, "", server);
                }

                // A new listener is created on each bind, so each bind lazily creates its own
                // repository the first time buy is used.
                private val mRepository: DiscountDetailRepository by lazy {
                    DiscountDetailRepository()
                }
            })

            //supplier
            val supplierDataSource = good?.supplierInfos
            val rv = binding.rvCompare
            val llContent = binding.llContent
            // With zero or one supplier there is nothing to compare, so the section is hidden and
            // the adapter is cleared so a recycled row does not keep the previous item's list.
            if (supplierDataSource.isNullOrEmpty()||supplierDataSource.size==1){
                llContent.visibility = View.GONE
                rv.adapter = null
            }else{
                llContent.visibility = View.VISIBLE
                //rv
                if (null== rv.layoutManager){
                    rv.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
                }
                val adapter = rv.adapter
                // A recycled row reuses its existing CompareListAdapter and passes it the new item
                // and list, instead of creating a new adapter on every bind.
                if (adapter is CompareListAdapter ){
                    adapter.notifyDataSetChanged(item,supplierDataSource)
                }else{
                    rv.adapter = CompareListAdapter(item,supplierDataSource,comppareAdapter.listItemExposeImpl)
                }
            }
        }
    }

    /**
     * Inflates the placeholder layout with the shared top offset and binds no data, since loading
     * rows have no goodInfo to show.
     */
    class LoadingItem(topPaddingOffset: Int): BaseItem<SearchBean, ItemCompareProductLoadingBinding>(
        topPaddingOffset
    ){
        override fun createItemView(
            layout: LayoutInflater,
            parent: ViewGroup
        ): ItemCompareProductLoadingBinding  = ItemCompareProductLoadingBinding.inflate(
                layout,
                parent,
                false
            )

        override fun onBind(
            binding: ItemCompareProductLoadingBinding,
            position: Int,
            item: SearchBean
        ) {}
    }
}
