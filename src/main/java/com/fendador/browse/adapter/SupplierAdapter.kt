/*
 * Binds a list of suppliers into RecyclerView rows, showing each shop name, a rounded logo loaded
 * with Glide, a title and a price, with fixed text colours and background. Each bind first passes
 * the position and item to the fragment's exposure tracker, if the fragment implements
 * ObusListItemExposeImpl. The companion function sends a detail-page good exposure report at most
 * once per good id, using a caller-owned list to remember which ids were sent.
 */
package com.fendador.browse.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.fendador.browse.bean.Supplier
import com.fendador.browse.obus.ReportManagerImpl
import com.fendador.browse.obus.impl.ObusListItemExposeImpl
import com.fendador.browse.obus.sdk.PageTypeSDk
import com.fendador.browse.obus.sdk.TrackData
import com.dortatia.browse_sdk.Colors
import com.dortatia.browse_sdk.Drawables
import com.dortatia.browse_sdk.databinding.ItemSupplierBinding

class SupplierAdapter(
    var fragment: Fragment,
    title: String,
    list: List<Supplier>,
    type: Int,
    goodId: String
) : BaseQuickAdapter<Supplier, SupplierAdapter.ViewHolder>(list) {
    /**
     * This is null when the fragment does not implement ObusListItemExposeImpl, and then every
     * bind skips exposure tracking.
     */
    private var listItemExposeImpl = fragment as? ObusListItemExposeImpl
    var mTitle: String = title
    var mType: Int = type
    var mGoodId: String = goodId

    /**
     * When mType is 0 the list shows at most three rows. For example, five suppliers give 3 and
     * two give 2. Any other type shows every item.
     */
    override fun getItemCount(items: List<Supplier>): Int {
        return if (mType == 0) {
            if (super.getItemCount(items) < 3) super.getItemCount(items) else 3
        } else super.getItemCount(items)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    class ViewHolder(
        viewGroup: ViewGroup,
        val binding: ItemSupplierBinding = ItemSupplierBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    ) : RecyclerView.ViewHolder(binding.rootLayout)

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: Supplier?) {
        listItemExposeImpl?.listItemExposeTrack(position, item)
        holder.binding.scoreText.setText(item?.shopName)
        /**
         * The logo is only requested while the fragment is added, so a row bound after the
         * fragment is detached keeps whatever image it already had.
         */
        fragment?.takeIf { it.isAdded }?.let { Glide.with(it).load(item?.logo).transition(DrawableTransitionOptions.withCrossFade()).transform(
            RoundedCorners(10)).into(holder.binding.logoImage)
        }

        /**
         * The text and colour setup runs only when the adapter has a context, so without one the
         * title, price, colours and background are left unchanged.
         */
        context?.also {
            // A non-empty mTitle overrides every row's title. Only when it is null or empty does
            // each row show its own basicInfo title.
            holder.binding.productCountText.setText(
                if (mTitle.isNullOrEmpty()) item?.basicInfo?.title else mTitle
            )
            holder.binding.descText.setText(item?.basicInfo?.price)
            holder.binding.productCountText.setTextColor(ContextCompat.getColor(it, Colors.text_black_alpha_90))
            holder.binding.nameText.setTextColor(ContextCompat.getColor(it, Colors.text_black_alpha_90))
            holder.binding.descText.setTextColor(ContextCompat.getColor(it, Colors.text_black_alpha_90))
            holder.binding.scoreText.setTextColor(ContextCompat.getColor(it, Colors.detail_sku_supplier_second))
            holder.binding.fansText.setTextColor(ContextCompat.getColor(it, Colors.text_red))
            holder.binding.rootLayout.setBackgroundDrawable(ContextCompat.getDrawable(it, Drawables.drawable_detail_compare_bg))
        }
    }

    companion object {
        fun reportGoodExpose(
            reportList: MutableList<String>,
            supplier: Supplier,
            goodId: String,
            position: Int,
            pageId: String?,
            tabId: String?
        ) {
            // An empty goodId or one already in reportList sends nothing. The id is recorded
            // before the report is sent, so a report that throws is not tried again for that id.
            if (goodId.isNotEmpty() && !reportList.contains(goodId)) {
                reportList.add(goodId)

                try {
                    ReportManagerImpl.reportGoodExpose(
                        trackData = TrackData(
                            pageType = PageTypeSDk.DETAIL.toString(),
                            gId = goodId,
                            position = position,
                            provider = supplier.basicInfo?.serverType,
                            source = supplier.source,
                            tags = supplier.tags?.toString() ?: "",
                            shopName = supplier.shopName,
                            surplierSkuid = supplier.supplierSkuId
                        ),
                        pageType = PageTypeSDk.DETAIL,
                        position = position,
                        pageId = pageId,
                        tabIdBottom = tabId
                    )
                } catch (e: Exception) {
                    // Exposure reporting failures are ignored
                }
            }
        }
    }
}
