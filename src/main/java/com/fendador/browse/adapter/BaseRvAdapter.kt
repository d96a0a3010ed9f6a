/*
 * Serves as the base for multi-type RecyclerView adapters with three row kinds: loading, data and
 * an optional trailing "no more" footer. The three kinds are built once by subclass factory
 * methods and registered by type constant. getItemCount adds the footer row only when hideLoadMore
 * is false and the list is non-empty, and onItemViewType maps that extra position to TYPE_NO_MORE.
 * When attached to a grid, the adapter gives the span count to the items so they can pad the first
 * row, and it makes the footer span the full width. A report list is loaded under a key derived
 * from the host screen and written back when that lifecycle is destroyed.
 */
package com.fendador.browse.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseMultiItemAdapter.OnMultiItemAdapterListener
import com.fendador.browse.listener.OnAnimConfigChangeListener
import com.fendador.browse.obus.ObusListHelper
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.UniqueKeyGenerator
import com.dortatia.browse_sdk.databinding.ItemNoMoreDataBinding

/**
 * When a fragment is passed, its viewLifecycleOwner is read during construction. The adapter must
 * therefore be created while the fragment's view exists.
 */
abstract class BaseRvAdapter<T : Any>(
    context: Context,
    list: List<T>,
    fragment: Fragment? = null
) : BaseMultiItemAdapter<T>(list), DefaultLifecycleObserver, OnAnimConfigChangeListener {
    val loadingItem: BaseItem<T, *>
    val dataItem: BaseItem<T, *>
    val noDataItem: BaseItem<T, *>

    /**
     * These properties are declared above the init block, so their initializers run first and do
     * not overwrite what initReportData assigns.
     */
    var reportList: MutableList<String>? = null
    var reportListKey: String? = null

    /**
     * True means getItemCount adds no footer row.
     */
    var hideLoadMore = true
    init {
        val topPaddingOffset = DpTool.dp2px(getTopPaddingOffset(context), context)
        loadingItem = createLoadingItem(context, topPaddingOffset).apply {
            itemType = TYPE_LOADING
        }
        // This runs before createDataItem, so reportList and reportListKey are already set when
        // the subclass builds its data item.
        initReportData(fragment?.activity ?: context, fragment)
        dataItem = createDataItem(context, topPaddingOffset).apply {
            itemType = TYPE_DATA
        }
        noDataItem = createNoDataItem(context, topPaddingOffset).apply {
            itemType = TYPE_NO_MORE
        }
        // Any position at or past the end of the list is the footer row that getItemCount
        // appended.
        addItemType(loadingItem.itemType, loadingItem)
            .addItemType(dataItem.itemType, dataItem)
            .addItemType(noDataItem.itemType, noDataItem)
            .onItemViewType { position, list ->
                if (position < list.size) {
                    getItemViewType(list[position])
                } else {
                    TYPE_NO_MORE
                }
            }
    }

    /**
     * Observes the fragment's view lifecycle, or the activity's when there is no fragment. The key
     * is built from class names. For example, an activity Main with fragment Home gives
     * "Main_Home". If the context is not a ComponentActivity, the nullable concatenation still
     * yields "null_Home".
     */
    private fun initReportData(context: Context, fragment: Fragment?) {
        val activity = context as? ComponentActivity
        fragment.let {
            if (it != null) {
                it.viewLifecycleOwner.lifecycle.addObserver(this)
                reportListKey = activity?.javaClass?.simpleName +
                        "_" + it.javaClass.simpleName
            } else {
                activity?.lifecycle?.addObserver(this)
                reportListKey = activity?.javaClass?.simpleName
            }
        }

        reportListKey?.let {
            reportList = ObusListHelper.getArrlist(it)
        }
        // This happens only with no fragment and a context that is not a ComponentActivity. That
        // case gets a generated key and, below, a fresh list.
        if (reportListKey.isNullOrEmpty()) {
            reportListKey = UniqueKeyGenerator.getInstance().generateKey()
        }

        // A missing or empty stored list is replaced with a new ArrayList, so reportList is
        // non-null after construction.
        if (reportList.isNullOrEmpty()) {
            reportList = ArrayList()
        }
    }

    abstract fun getItemViewType(bean: T): Int

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The span count tells the items how many leading positions make up the first row, which
        // BaseItem.onBind pads.
        recyclerView.layoutManager.let {
            when (it) {
                is GridLayoutManager -> {
                    loadingItem.scanCount = it.spanCount
                    dataItem.scanCount = it.spanCount
                    val spanSizeLookup = it.spanSizeLookup
                    // Wraps the previous lookup so the footer fills a whole row. Other positions
                    // keep the old span size, or 1 when there was no lookup.
                    it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return if (getItemViewType(position) == TYPE_NO_MORE) {
                                it.spanCount
                            } else {
                                spanSizeLookup?.getSpanSize(position) ?: 1
                            }
                        }
                    }
                }
                is StaggeredGridLayoutManager -> {
                    loadingItem.scanCount = it.spanCount
                    dataItem.scanCount = it.spanCount
                }
                else -> Unit
            }
        }
    }

    open fun getTopPaddingOffset(context: Context) = 0

    abstract fun createDataItem(context: Context, topPaddingOffset: Int): BaseItem<T, *>

    abstract fun createLoadingItem(context: Context, topPaddingOffset: Int): BaseItem<T, *>

    open fun createNoDataItem(context: Context, topPaddingOffset: Int): BaseItem<T, *> {
        return NoDataItem(topPaddingOffset)
    }

    abstract class BaseItem<T, VB : ViewBinding>(val topPaddingOffset: Int = 0) : OnMultiItemAdapterListener<T, ViewHolder<VB>> {
        var itemType = -1
        var scanCount = 1
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ViewHolder<VB> {
            val view = createItemView(LayoutInflater.from(context), parent)
            return ViewHolder(view)
        }

        /**
         * The top padding is set to the bottom padding, plus topPaddingOffset for loading and data
         * rows in the first row. For example, with scanCount 2, bottom padding 8 and offset 40,
         * positions 0 and 1 get top padding 48 and later rows get 8. End padding mirrors start
         * padding.
         */
        override fun onBind(holder: ViewHolder<VB>, position: Int, item: T?) {
            val paddingStart = holder.itemView.paddingStart
            val paddingBottom = holder.itemView.paddingBottom
            val paddingTop =
                paddingBottom + if ((itemType == TYPE_LOADING || itemType == TYPE_DATA)
                    && position <= scanCount - 1) {
                    topPaddingOffset
                } else {
                    0
                }
            holder.itemView.setPadding(
                paddingStart, paddingTop,
                paddingStart, paddingBottom
            )
            // Padding is applied even for a null item; only the binding step is skipped.
            if (item == null) {
                return
            }
            onBind(holder.binding, position, item)
        }

        abstract fun createItemView(layout: LayoutInflater, parent: ViewGroup): VB
        abstract fun onBind(binding: VB, position: Int, item: T)

    }

    /**
     * Sets hideLoadMore back to true, which removes the footer row from the count.
     */
    fun resetEnableLoadMore() {
        this.hideLoadMore = true
    }

    /**
     * With hideLoadMore false, 10 items report 11, and position 10 becomes the footer. An empty
     * list stays at 0, so no footer is shown.
     */
    override fun getItemCount(items: List<T>): Int {
        val itemCount = super.getItemCount(items)
        if (hideLoadMore) return itemCount
        return if (itemCount == 0) {
            itemCount
        } else {
            itemCount + 1
        }
    }

    class ViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    class NoDataItem<T>(topPaddingOffset: Int) : BaseItem<T, ItemNoMoreDataBinding>(topPaddingOffset) {
        private var mPaddingBottom = 0
        override fun createItemView(layout: LayoutInflater, parent: ViewGroup): ItemNoMoreDataBinding {
            return ItemNoMoreDataBinding.inflate(layout, parent, false)
        }

        /**
         * Overrides the holder-level onBind, so the base first-row padding never applies to the
         * footer. The item-level onBind below does nothing.
         */
        override fun onBind(
            holder: ViewHolder<ItemNoMoreDataBinding>,
            position: Int,
            item: T?
        ) {
            // An offset of 40 gives top padding 20 and bottom padding 40. With no offset, the
            // inflated padding is kept.
            if (topPaddingOffset > 0) {
                        holder.itemView.paddingStart.let {
                            mPaddingBottom = topPaddingOffset
                            holder.itemView.setPadding(
                                it, topPaddingOffset / 2,
                                it, mPaddingBottom
                            )
                        }
                    }
                    // In a staggered grid, the footer is stretched across all spans here, since no
                    // span lookup exists there.
                    holder.itemView.layoutParams.let {
                        if (it is StaggeredGridLayoutManager.LayoutParams) {
                            it.isFullSpan = true
                        }
                    }
                    holder.binding.tvHint.setTextColor(
                        ContextCompat.getColor(holder.binding.root.context,
                            com.dortatia.browse_sdk.R.color.loading_list_no_more))
                }

        override fun onBind(binding: ItemNoMoreDataBinding, position: Int, item: T) = Unit
    }

    companion object {
        const val TYPE_LOADING = 0
        const val TYPE_DATA = 1
        const val TYPE_NO_MORE = 2
        private const val HIDE_LOAD_MORE = true
    }

    /**
     * Removes itself from whichever lifecycle it was registered with, then stores reportList back
     * under reportListKey.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)
        reportList?.let {
            ObusListHelper.putMutableList(reportListKey, it)
        }
    }

    /**
     * Forwarded only when the data item implements the listener itself. Loading and footer items
     * are not notified.
     */
    override fun onAnimConfigChange(loadImageWithAnim: Boolean) {
        (dataItem as? OnAnimConfigChangeListener)?.onAnimConfigChange(loadImageWithAnim)
    }
}
