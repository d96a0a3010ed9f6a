/*
 * Drives a RecyclerView list of flash-sale goods, showing a placeholder row for any item whose
 * basicInfo is null and a full data row otherwise. Data rows fill in the title, a composed price
 * text, a sales label and image icons, and open a detail screen on click. Each countdown TextView
 * gets one CountdownTask, kept in a shared map and posted on a lazily created main-looper Handler.
 * Each task reposts itself every second while its sale runs, and startCountdownTask and
 * stopCountdownTask control all of them at once. An install dialog is held weakly and restyled
 * when invalidateView is called.
 */
package com.fendador.browse.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.fendador.browse.bean.BasicInfoBean
import com.fendador.browse.bean.GoodInfoBean
import com.fendador.browse.listener.OnAnimConfigChangeListener
import com.fendador.browse.listener.OnFlashSaleBuyClickListener
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.obus.impl.ObusDialogImpl
import com.fendador.browse.obus.impl.ObusListItemExposeImpl
import com.fendador.browse.ui.dialog.AppInstallDialog
import com.fendador.browse.ui.discount.DiscountDetailActivity
import com.fendador.browse.ui.discount.GoodsDetailFragment
import com.fendador.browse.ui.search.SearchDetailActivity
import com.fendador.browse.utils.DeviceUtil
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.GlideUtils
import com.fendador.browse.utils.ServerTimeUtils
import com.fendador.browse.utils.SpannableUtils
import com.dortatia.browse_sdk.ColorIds
import com.dortatia.browse_sdk.DimenIds
import com.dortatia.browse_sdk.DrawableIds
import com.dortatia.browse_sdk.databinding.ItemFlashSaleProductBinding
import com.dortatia.browse_sdk.databinding.ItemFlashSaleProductLoadingBinding

import java.lang.ref.WeakReference

class FlashSaleProductAdapter : BaseRvAdapter<GoodInfoBean>,
    OnInvalidateListener {
    /**
     * Set in the constructor by casting the fragment, so it stays null when no fragment is given
     * or the fragment does not implement ObusDialogImpl.
     */
    var obusDialogImpl: ObusDialogImpl? = null

    /**
     * Receives exposure tracking on every data-row bind and click tracking when a row is opened;
     * the private setter means only the constructor assigns it.
     */
    var listItemExposeImpl: ObusListItemExposeImpl? = null
        private set
    /**
     * The item gets the adapter itself so it can reach the shared handler, the countdown map and
     * the tracking hooks.
     */
    override fun createDataItem(context: Context, topPaddingOffset: Int): BaseRvAdapter.BaseItem<GoodInfoBean, *> {
        return DataItem(this, topPaddingOffset)
    }

    constructor(context: Context, list: List<GoodInfoBean>, fragment: Fragment? = null) : super(
        context,
        list,
        fragment
    ) {
        obusDialogImpl = fragment as? ObusDialogImpl
        listItemExposeImpl=fragment as? ObusListItemExposeImpl

    }

    override fun createLoadingItem(context: Context, topPaddingOffset: Int): BaseRvAdapter.BaseItem<GoodInfoBean, *> {
        return LoadingItem(topPaddingOffset)
    }

    /**
     * Offset handed to every item: -4 inside SearchDetailActivity, 4 anywhere else.
     */
    override fun getTopPaddingOffset(context: Context): Int {
        return if (context is SearchDetailActivity) -4 else 4
    }

    /**
     * Uses the fragment's activity as the context; requireActivity throws if the fragment is not
     * attached.
     */
    constructor(fragment: Fragment, list: List<GoodInfoBean>) : this(fragment.requireActivity(), list, fragment)
    /**
     * Keyed by TextView rather than by item: recycled rows reuse their countdown view, so each
     * view keeps a single task whose data is swapped on rebind.
     */
    private var mCountdownTask: MutableMap<TextView, CountdownTask>? = null
    /**
     * Created on first access; it is only touched from binding and the start method, which run on
     * the main thread.
     */
    private val countdownTask: MutableMap<TextView, CountdownTask>
        get() {
            if (mCountdownTask == null) {
                mCountdownTask = HashMap()
            }
            return mCountdownTask!!
        }

    /**
     * Bound to the main looper so tasks can update views directly; one instance is shared by every
     * countdown task.
     */
    private var mHandler: Handler? = null
    private val handler: Handler
        get() {
            if (mHandler == null) {
                mHandler = Handler(Looper.getMainLooper())
            }
            return mHandler!!
        }
    /**
     * A weak reference, so holding the dialog here does not stop it from being collected.
     */
    private var mInstallDialog: WeakReference<AppInstallDialog>? = null

    override fun invalidateView() {
        if (mInstallDialog != null) {
            val dialog = mInstallDialog!!.get()
            dialog?.changeStyle()
        }
    }

    /**
     * Passing null clears the stored dialog.
     */
    fun setInstallDialog(dialog: AppInstallDialog?) {
        mInstallDialog = if ((dialog == null)) null else WeakReference<AppInstallDialog>(dialog)
    }

    class DataItem(val adapter: FlashSaleProductAdapter, topPaddingOffset: Int) :
        BaseRvAdapter.BaseItem<GoodInfoBean, ItemFlashSaleProductBinding>(
            topPaddingOffset
        ), OnAnimConfigChangeListener {
        private var mLoadImageWithAnim = false
        private var mStore = ""
        /**
         * Stays -1 until createItemView computes it; while it is -1, every width estimate is at
         * least that large, so the original price always wraps.
         */
        private var mPriceMaxWith = -1

        /**
         * Builds a small bold ¥, the integer part in the large price size, the trimmed decimals
         * and " 秒杀价" in the small size, then an optional struck-through original price. Alongside
         * the text it keeps a rough pixel width: half descSize for the symbol, half priceSize per
         * integer digit, a full descSize per decimal digit, and four descSize for the label.
         */
        private fun getPriceText(context: Context, basicInfo: BasicInfoBean): SpannableStringBuilder {
            val priceSize = context.resources.getDimensionPixelSize(DimenIds.text_large_price)
            val descSize = context.resources.getDimensionPixelSize(DimenIds.text_mini)
            val priceDark = ContextCompat.getColor(context, ColorIds.flash_product_price_dark)
            val symbol = "¥"
            val flash = "秒杀价"

            // append ¥
            val priceTextWith = descSize / 2f
            val textBuilder = SpannableUtils.createSpannable(symbol, descSize, isBold = true)
            var price = basicInfo.price
            if (price == null) {
                price = ""
            }
            // For "12.50" this gives ["12","50"]. A null price becomes "", giving an empty integer
            // part. A value with more than one dot shows no decimals, because size is then not 2.
            val priceSplit = price.split(".")
            // append price
            val priceTxt = priceSplit[0]
            // Trailing zeros are dropped, so "50" shows as ".5" and "00" shows no decimal part at
            // all.
            val priceAfterDot = if ((priceSplit.size == 2)) replaceEndZero(priceSplit[1]) else ""
            textBuilder.append(SpannableUtils.createSpannable(priceTxt, priceSize, isBold = true))

            var width = priceTextWith + priceSize / 2f * priceTxt.length

            // append .xx
            if (priceAfterDot.isNotEmpty()) {
                textBuilder.append(
                    SpannableUtils.createSpannable(
                        "." + priceAfterDot,
                        descSize,
                        isBold = true
                    )
                )
                width += (descSize * priceAfterDot.length).toFloat()
            }

            // append 秒杀价
            textBuilder.append(SpannableUtils.createSpannable(" $flash", descSize))
            // Four small-size units cover the leading space plus the three label characters.
            width += (descSize * 4).toFloat()

            // append the original price
            var oriPrice = basicInfo.originalPrice
            if (oriPrice == null) {
                oriPrice = ""
            }
            if (price.isNotEmpty() && oriPrice.isNotEmpty()) {
                var needFilter = false
                // If either price fails to parse, the exception is swallowed and needFilter stays
                // false, so the original price is still appended.
                try {
                    needFilter = price.toFloat() >= oriPrice.toFloat()
                } catch (t: Exception) {
                    t.printStackTrace()
                }
                // When the sale price is not below the original, the strikethrough price is left
                // out entirely.
                if (needFilter) {
                    return textBuilder
                }
                val priceShow = symbol + oriPrice
                // estimated width once the original price is appended; wraps to a new line when too wide
                width += priceTextWith * 5 + descSize
                // Worked example with descSize 20 and priceSize 40 for "12.5": 10 + 40 + 20 + 80 =
                // 150, plus 10*5 + 20 = 70, giving 220. At or above mPriceMaxWith the original
                // price goes on a new line; below it, the two are separated by a space.
                if (width >= mPriceMaxWith) {
                    textBuilder.append(SpannableUtils.createSpannable("\n", descSize))
                } else {
                    textBuilder.append(SpannableUtils.createSpannable(" ", descSize))
                }
                textBuilder.append(
                    SpannableUtils.createSpannable(
                        priceShow,
                        descSize,
                        priceDark,
                        isStrike = true
                    )
                )
            }
            return textBuilder
        }

        /**
         * Strips one trailing '0' at a time: "500" becomes "5" and "0" becomes "".
         */
        private fun replaceEndZero(price: String): String {
            var priceAfterDot = price
            while (priceAfterDot.endsWith("0")) {
                priceAfterDot = priceAfterDot.substring(0, priceAfterDot.length - 1)
            }
            return priceAfterDot
        }

        override fun onAnimConfigChange(loadImageWithAnim: Boolean) {
            mLoadImageWithAnim = loadImageWithAnim
        }

        fun setStore(store: String) {
            mStore = store
        }

        override fun createItemView(
            layout: LayoutInflater,
            parent: ViewGroup
        ): ItemFlashSaleProductBinding {
            // Computed once per DataItem, on the first inflate: device width minus 219dp converted
            // to pixels.
            if (mPriceMaxWith <= 0) {
                val deviceWidth = DeviceUtil.deviceWidth
                mPriceMaxWith = deviceWidth - DpTool.dp2px(219, parent.context)
            }
            return ItemFlashSaleProductBinding.inflate(layout, parent, false)
        }

        /**
         * Resets the icon backgrounds, text colors and price background on every bind before
         * anything else, because row views are reused. Exposure is tracked even when the bind
         * stops early.
         */
        @SuppressLint("ClickableViewAccessibility", "SetTextI18n", "UseCompatLoadingForDrawables")
        override fun onBind(binding: ItemFlashSaleProductBinding, position: Int, item: GoodInfoBean) {
            adapter.listItemExposeImpl?.listItemExposeTrack(position,item)
            binding.apply {
                val context = root.context
                val defaultBg = context.getDrawable(DrawableIds.shape_flash_product_border)
                flIcon.background = defaultBg
                val loadingBg = ContextCompat.getColor(context, ColorIds.flash_product_loading_bg)
                ivIcon.setBackgroundColor(loadingBg)
                ivPlatformIcon.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        ColorIds.flash_product_loading_bg
                    )
                )
                val titleColor = ContextCompat.getColor(context, ColorIds.flash_product_title)
                tvTitle.setTextColor(titleColor)
                val saleColor = ContextCompat.getColor(context, ColorIds.flash_product_sales)
                tvSales.setTextColor(saleColor)
                val priceBg = context.getDrawable(DrawableIds.shape_flash_price_bg)
                llPrice.background = priceBg
                // getItemViewType sends items without basicInfo to LoadingItem, so data rows
                // normally have it; without it, only the styling above is applied.
                val basicInfo = item.basicInfo ?: return
                val offset = DpTool.dp2px(16, context)

                // title
                val spaceWidth = tvTitle.paint.measureText(" ")
                val prePaddingSize = (offset / spaceWidth).toInt()
                val paddingSb = StringBuilder()
                for (index in 0..prePaddingSize) {
                    paddingSb.append(" ")
                }
                val title = basicInfo.title
                tvTitle.text = paddingSb.append(title ?: "")
                    .toString()

                // price
                val priceBuilder = getPriceText(context, basicInfo)
                tvPrice.text = priceBuilder
                // Sets no extra line spacing and a multiplier of 1, so the two-line price layout
                // has plain line spacing.
                tvPrice.setLineSpacing(0f, 1f)

                // countdown
                val handler = adapter.handler
                val map = adapter.countdownTask
                // The first bind of a countdown view creates its task with the light and dark
                // colors; later binds reuse it.
                var task = map[tvCountdown]
                if (task == null) {
                    val light = ContextCompat.getColor(
                        context, ColorIds.flash_product_countdown_light
                    )
                    val dark = ContextCompat.getColor(
                        context, ColorIds.flash_product_countdown_dark
                    )
                    task = CountdownTask(handler, light, dark)
                    map[tvCountdown] = task
                }
                // Pending ticks for the previous item are removed before setData swaps the data,
                // and the post renders the new item right away instead of waiting a second.
                handler.removeCallbacks(task)
                task.setData(basicInfo, tvCountdown)
                handler.post(task)

                // sales
                var sales = basicInfo.label
                if (sales == null) {
                    sales = ""
                }
                // A numeric label below 10 hides the view while keeping its space (INVISIBLE); 10
                // or more shows "销量" plus the number. A non-numeric label, including the empty
                // one, throws, so it is shown as text and stays visible.
                var visible = View.VISIBLE
                try {
                    visible =
                        if (sales.toLong() < 10) {
                            View.INVISIBLE
                        } else {
                            tvSales.text = "销量$sales"
                            View.VISIBLE
                        }
                } catch (e: Exception) {
                    tvSales.text = "销量$sales"
                }
                tvSales.visibility = visible

                // click
                val buyListener: View.OnClickListener = OnFlashSaleBuyClickListener(adapter, position, basicInfo)
                tvBuy.setOnClickListener(buyListener)

                // icon
                val mats = basicInfo.mats
                // Only the first mat's URL is used; it is also passed to the detail screen.
                val url = if ((mats != null && mats.isNotEmpty())) mats[0].url else null
                GlideUtils.loadImage(ivIcon, url, mLoadImageWithAnim)
                GlideUtils.loadImage(ivPlatformIcon, basicInfo.icon)
                // Opening the detail activity and recording click tracking both happen inside
                // onPrivacyAgree, with tracking done after startActivity.
                root.setOnClickListener(object : OnPrivacyCheckClickListener() {
                    override fun onPrivacyAgree(v: View?) {
                        val intent = Intent(context, DiscountDetailActivity::class.java)
                        GoodsDetailFragment.appendParams(intent, basicInfo, url)
                        context.startActivity(intent)
                        adapter.listItemExposeImpl?.itemCLickTrack(position,item)
                    }
                })
            }
        }
    }

    /**
     * Placeholder row: only fills in background colors and rounded shapes, using none of the
     * item's data.
     */
    class LoadingItem(topPaddingOffset: Int) :
        BaseRvAdapter.BaseItem<GoodInfoBean, ItemFlashSaleProductLoadingBinding>(
            topPaddingOffset
        ) {
        override fun createItemView(
            layout: LayoutInflater,
            parent: ViewGroup
        ): ItemFlashSaleProductLoadingBinding {
            return ItemFlashSaleProductLoadingBinding.inflate(layout, parent, false)
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        override fun onBind(
            binding: ItemFlashSaleProductLoadingBinding,
            position: Int,
            item: GoodInfoBean
        ) {
            binding.apply {
                val context = root.context
                val loadingColor = ContextCompat.getColor(context, ColorIds.flash_loading_bg)
                ivIcon.setBackgroundColor(loadingColor)
                val radiusXs = DrawableIds.shape_flash_loading_radius_xs
                vTitleFirst.background = context.getDrawable(radiusXs)
                vTitleSecond.background = context.getDrawable(radiusXs)
                vSales.background = context.getDrawable(radiusXs)
                vCountdown.background = context.getDrawable(radiusXs)
                vPrice.background = context.getDrawable(radiusXs)
            }
        }
    }

    /**
     * Holds the handler and the TextView through weak references, so a queued task does not keep
     * either of them alive.
     */
    class CountdownTask(
        handler: Handler, private val lightColor: Int,
        private val darkColor: Int
    ) : Runnable {
        private var mTvWeak: WeakReference<TextView>? = null
        private var mBasicInfo: BasicInfoBean? = null

        private val mFormat = "%02d:%02d:%02d"

        private val mHandlerWeak: WeakReference<Handler> = WeakReference<Handler>(handler)

        @SuppressLint("DefaultLocale")
        private fun convertTime(end: Long, now: Long): String {
            var diff = end - now
            val hour = diff / (60 * 60)
            diff -= 60 * 60 * hour
            val minute = diff / 60
            diff -= (60 * minute).toLong()
            return String.format(mFormat, hour, minute, diff) + " 结束"
        }

        @SuppressLint("SetTextI18n")
        override fun run() {
            if (mTvWeak == null) {
                return
            }
            val tv = mTvWeak!!.get()
            if (tv == null) {
                return
            }
            val info = mBasicInfo
            if (info == null) {
                return
            }
            val start = info.msStartTime
            val end = info.msEndTime
            val now = ServerTimeUtils.getServerTime()
            var running = false
            var result = ""
            var color = lightColor
            if (end > start && (now > start && now < end)) {
                running = true
                result = convertTime(end, now)
                color = lightColor
            } else {
                color = darkColor
                running = false
            }
            tv.text = result
            tv.setTextColor(color)
            if (running) {
                mHandlerWeak.get()
                    ?.postDelayed(this, 1000)
            }
        }

        /**
         * Callers remove any pending run of this task before calling this, so a tick queued for
         * the old item does not also run.
         */
        fun setData(basicInfo: BasicInfoBean, tv: TextView) {
            mBasicInfo = basicInfo
            mTvWeak = WeakReference<TextView>(tv)
        }
    }

    override fun getItemViewType(bean: GoodInfoBean): Int {
        // A null basicInfo is what marks an item as a loading placeholder.
        return if ((bean.basicInfo == null)) BaseRvAdapter.TYPE_LOADING else BaseRvAdapter.TYPE_DATA
    }

    /**
     * Forwards the store only when the adapter's dataItem is a DataItem.
     */
    fun setStore(store: String) {
        val item = dataItem
        if (item is DataItem) {
            item.setStore(store)
        }
    }

    /**
     * Stops everything first so no task is posted twice, then posts each known task once; each one
     * keeps itself going from there.
     */
    fun startCountdownTask() {
        stopCountdownTask()
        for (task in countdownTask.values) {
            handler.post(task)
        }
    }

    /**
     * Passing null clears every callback and message on the shared handler, which halts all
     * countdowns at once.
     */
    fun stopCountdownTask() {
        handler.removeCallbacksAndMessages(null)
    }
}
