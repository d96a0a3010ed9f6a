/*
 * Drives a RecyclerView of supplier offers for one searched product, mixing two row kinds through
 * BaseMultiItemAdapter: DataItem rows for suppliers and a MoreItem row chosen for any position at
 * or past the end of the list. Both row listeners hold the current SearchBean. On click they open
 * the detail screen via CompareProductAdapter.goDetail and pass a TrackData built by the shared
 * trackData helper to the optional ObusListItemExposeImpl. When data changes, callers should use
 * the two-argument notifyDataSetChanged so the list, the DataItem row count and both listeners'
 * SearchBean are updated together.
 */
package com.belribex.shop.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.belribex.shop.databinding.ItemCompareProductListBinding
import com.belribex.shop.databinding.ItemCompareProductMoreBinding
import com.fendador.browse.bean.BasicInfoBean
import com.fendador.browse.bean.SearchBean
import com.fendador.browse.bean.SupplierInfoBean
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.listener.ScaleTouchListener
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.ObusListItemExposeImpl
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.obus.sdk.TrackData
import com.fendador.browse.utils.DpTool

class CompareListAdapter(
    searchBean: SearchBean,
    list: List<SupplierInfoBean>,
    listItemExposeImpl: ObusListItemExposeImpl? = null
) : BaseMultiItemAdapter<SupplierInfoBean>(list) {

    /**
     * Kept as fields so notifyDataSetChanged can update the same listener instances that init
     * registered with the base adapter.
     */
    private val mDataItem: DataItem
    private val mMoreItem: MoreItem

    init {
        mDataItem = DataItem(searchBean, list.size, listItemExposeImpl)
        mMoreItem = MoreItem(searchBean, listItemExposeImpl)
        // Registers both row kinds and hands the view-type choice to resolveItemType, which
        // compares the position with the list given by the base adapter.
        addItemType(TYPE_DATA, mDataItem)
            .addItemType(TYPE_MORE, mMoreItem)
            .onItemViewType { position, list ->
                return@onItemViewType resolveItemType(position, list)
            }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataSetChanged(searchBean: SearchBean, list: List<SupplierInfoBean>) {
        items = list
        // DataItem uses itemCount to find the last row for its end padding, so it must match the
        // new list size; a stale count would pad the wrong row.
        mDataItem.itemCount = list.size
        // Click handlers read searchBean when the click happens, not at bind time, so rows bound
        // earlier also see the new bean; the position they report is still the one captured at
        // bind.
        mDataItem.searchBean = searchBean
        mMoreItem.searchBean = searchBean
        this.notifyDataSetChanged()
    }

    class DataItem(
        var searchBean: SearchBean,
        var itemCount: Int,
        val listItemExposeImpl: ObusListItemExposeImpl?
    ) :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<SupplierInfoBean, DataItem.ViewHolder> {

        @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables", "ClickableViewAccessibility")
        override fun onBind(holder: ViewHolder, position: Int, item: SupplierInfoBean?) {
            // A null item or null fields fall back to empty strings, so a missing price shows only
            // the yen sign.
            val price = item?.minPrice ?: ""
            val name = item?.name ?: ""
            val context = holder.binding.root.context
            holder.binding.tvName.text = name
            holder.binding.tvPrice.text = "\u00a5$price"
            holder.binding.root.setOnTouchListener(ScaleTouchListener())
            // Navigation and tracking run only inside onPrivacyAgree; position and item are
            // captured from this bind call.
            holder.binding.root.setOnClickListener(object : OnPrivacyCheckClickListener() {
                override fun onPrivacyAgree(v: View?) {
                    CompareProductAdapter.goDetail(context, searchBean, name)
                    val bean = searchBean.goodInfo?.basicInfo
                    val trackBean = CompareListAdapter.trackData(position, item, bean)

                    listItemExposeImpl?.listItemChildClickTrack(
                        position,
                        trackBean
                    )
                }
            })

            // Pixel sizes are computed on the first bind and cached in the fields below, with -1
            // meaning not yet set; every row this listener binds shares them.
            if (mDefaultPadding < 0) {
                mDefaultPadding = DpTool.dp2px(4.6f, context).toInt()
            }
            if (mFirstPadding < 0) {
                mFirstPadding = DpTool.dp2px(9.2f, context).toInt()
            }
            if (mLastPadding < 0) {
                mLastPadding = DpTool.dp2px(9.2f, context).toInt()
            }
            // Position 0 is checked first, so a single row gets the wider start padding and the
            // default end padding. Example with itemCount 5: row 0 gets 9.2dp start and 4.6dp end,
            // row 4 gets 4.6dp start and 9.2dp end, and rows 1 to 3 get 4.6dp on both sides; top
            // and bottom are kept.
            if (position == 0) {
                holder.itemView.setPadding(
                    mFirstPadding,
                    holder.itemView.paddingTop,
                    mDefaultPadding,
                    holder.itemView.paddingBottom
                )
            } else if (position == itemCount - 1) {
                holder.itemView.setPadding(
                    mDefaultPadding,
                    holder.itemView.paddingTop,
                    mLastPadding,
                    holder.itemView.paddingBottom
                )
            } else {
                // Every branch sets both sides because a recycled view keeps the padding from its
                // previous position.
                holder.itemView.setPadding(
                    mDefaultPadding,
                    holder.itemView.paddingTop,
                    mDefaultPadding,
                    holder.itemView.paddingBottom
                )
            }
        }

        class ViewHolder(val binding: ItemCompareProductListBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                ItemCompareProductListBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }

        private var mDefaultPadding = -1
        private var mFirstPadding = -1
        private var mLastPadding = -1
    }

    class MoreItem(
        var searchBean: SearchBean,
        val listItemExposeImpl: ObusListItemExposeImpl?
    ) : BaseMultiItemAdapter.OnMultiItemAdapterListener<SupplierInfoBean, MoreItem.ViewHolder> {

        @SuppressLint("SetTextI18n")
        override fun onBind(holder: ViewHolder, position: Int, supplierInfoBean: SupplierInfoBean?) {
            holder.itemView.setOnClickListener(object : OnPrivacyCheckClickListener() {
                override fun onPrivacyAgree(v: View?) {
                    // Unlike a data row, this opens the detail screen without a supplier name and
                    // tracks whatever item the base adapter passes for this position.
                    CompareProductAdapter.goDetail(holder.itemView.context, searchBean)

                    val trackBean = CompareListAdapter.trackData(
                        position,
                        supplierInfoBean,
                        searchBean.goodInfo?.basicInfo
                    )
                    listItemExposeImpl?.listItemChildClickTrack(
                        position,
                        trackBean
                    )
                }
            })
        }

        class ViewHolder(val binding: ItemCompareProductMoreBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                ItemCompareProductMoreBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }
    }

    companion object {
        private const val TYPE_DATA = 0
        private const val TYPE_MORE = 1

        // Positions past the end of the list show the "more" entry.
        private fun resolveItemType(position: Int, list: List<SupplierInfoBean>): Int {
            return if (position < list.size) {
                TYPE_DATA
            } else TYPE_MORE
        }

        /**
         * Builds the click record for a child row. The next-dp path is NEXT_DP_LIST_COMPARE plus
         * "/name" when the supplier name is non-empty, else nothing; for example, the name A gives
         * NEXT_DP_LIST_COMPARE + "/A". The server type is passed as a string, or as null when
         * basicInfo or its serverType is null.
         */
        fun trackData(
            position: Int,
            supplierInfoBean: SupplierInfoBean?,
            basicInfo: BasicInfoBean?
        ): TrackData {
            val button = ButtonEnum.COMPARE_FG_LIST_CHILD_TAB_GOOD_CLICK
            val pageType = PageTypeSDk.LIST

            val piece =
                if (TextUtils.isEmpty(supplierInfoBean?.name)) "" else ("/" + supplierInfoBean?.name)

            val nextDp = TrackData.NEXT_DP_LIST_COMPARE + piece

            return TrackData.createBean(
                pageType,
                basicInfo,
                supplierInfoBean,
                position,
                button,
                null,
                nextDp,
                basicInfo?.serverType?.toString()
            )
        }

        /**
         * Uses the same nextDp rule as trackData, but with the list-level click button, a non-null
         * BasicInfoBean and no server type. The record is sent straight to ReportManagerImpl
         * instead of being returned.
         */
        fun reportOnItemClick(
            position: Int,
            basicInfoBean: BasicInfoBean,
            supplierInfoBean: SupplierInfoBean?
        ) {
            val button = ButtonEnum.COMPARE_FG_LIST_GOOD_CLICK
            val pageType = PageTypeSDk.LIST

            val piece = if (TextUtils.isEmpty(supplierInfoBean?.name)) "" else ("/" + supplierInfoBean?.name)

            val nextDp = TrackData.NEXT_DP_LIST_COMPARE + piece

            val trackData = TrackData.createBean(
                pageType,
                basicInfoBean,
                supplierInfoBean,
                position,
                button,
                null,
                nextDp
            )

            ReportManagerImpl.eTrackOnItmeClick(trackData, pageType, position)
        }
    }
}
