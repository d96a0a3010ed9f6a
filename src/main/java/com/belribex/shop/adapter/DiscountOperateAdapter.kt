/*
 * Shows a list of AppInfosBean as recycler rows for a fragment. Entries with no app name get a
 * placeholder row, and the rest get an icon-and-name row. The base adapter picks a view type for
 * each bean and asks the matching create method for an item, which inflates its binding and fills
 * it. At construction the fragment is checked for the two Obus roles. A tap on a data row opens a
 * deep link or H5 page and reports the click through those roles when present.
 */
package com.belribex.shop.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.belribex.shop.databinding.ItemDiscountOperateBinding
import com.belribex.shop.databinding.ItemDiscountOperateLoadingBinding
import com.fendador.browse.adapter.BaseRvAdapter
import com.fendador.browse.bean.AppInfosBean
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.obus.impl.ObusDialogImpl
import com.fendador.browse.obus.impl.ObusFeedsExposeImpl
import com.fendador.browse.utils.GlideUtils
import com.fendador.browse.utils.PackageUtils

class DiscountOperateAdapter(
    fragment: Fragment,
    dataList: List<AppInfosBean>
) : BaseRvAdapter<AppInfosBean>(fragment.requireActivity(), dataList, fragment) {

    /**
     * Set only in init and stays null when the fragment does not implement ObusDialogImpl; it is
     * then passed to goDeepLink as null.
     */
    private var obusDialogImpl: ObusDialogImpl? = null
    /**
     * Null unless the fragment implements ObusFeedsExposeImpl, and click reporting is then skipped
     * by the safe call.
     */
    private var obusFeedsExposeImpl: ObusFeedsExposeImpl? = null

    init {
        obusDialogImpl = fragment as? ObusDialogImpl
        obusFeedsExposeImpl = fragment as? ObusFeedsExposeImpl
    }

    override fun createDataItem(
        context: Context,
        topPaddingOffset: Int
    ): BaseItem<AppInfosBean, out ViewBinding> {
        // Hands the adapter to each row so click handling can reach the roles taken from the
        // fragment.
        return DataItem(this, topPaddingOffset)
    }

    override fun getItemViewType(bean: AppInfosBean): Int {
        // Entries without an app name use the loading view type
        return if (bean.appName.isNullOrEmpty()) BaseRvAdapter.TYPE_LOADING else BaseRvAdapter.TYPE_DATA
    }

    override fun createLoadingItem(
        context: Context,
        topPaddingOffset: Int
    ): BaseItem<AppInfosBean, out ViewBinding> {
        return LoadingItem(topPaddingOffset)
    }

    class DataItem(val adapter: DiscountOperateAdapter, topPaddingOffset: Int) :
        BaseItem<AppInfosBean, ItemDiscountOperateBinding>(topPaddingOffset) {

        override fun createItemView(
            layout: LayoutInflater,
            parent: ViewGroup
        ): ItemDiscountOperateBinding {
            return ItemDiscountOperateBinding.inflate(layout, parent, false)
        }

        override fun onBind(
            binding: ItemDiscountOperateBinding,
            position: Int,
            item: AppInfosBean
        ) {
            // Display fields take precedence, and an empty displayIcon counts as missing, so ""
            // falls back to iconUrl.
            val iconUrl = if (item.displayIcon.isNullOrEmpty()) {
                item.iconUrl
            } else {
                item.displayIcon
            }

            GlideUtils.loadImage(binding.ivIcon, iconUrl)

            val appName = if (item.displayName.isNullOrEmpty()) {
                item.appName
            } else {
                item.displayName
            }

            // Falls back to an empty label when the chosen name is null.
            binding.tvName.text = appName ?: ""

            binding.llItem.setOnClickListener(object : OnPrivacyCheckClickListener() {
                override fun onPrivacyAgree(v: View?) {
                    // Uses the tapped view's context when it is present, else the row root's.
                    val context = v?.context ?: binding.root.context
                    // A non-empty deeplink wins, and only otherwise is the h5 address opened.
                    if (item.deeplink.isNullOrEmpty()) {
                        PackageUtils.goH5(context, item.h5)
                    } else {
                        PackageUtils.goDeepLink(
                            context, item, adapter.obusDialogImpl, true, "207835_2020752_2020770_2049271"
                        )
                    }
                    // Reported after navigation, with the position captured when the row was
                    // bound.
                    adapter.obusFeedsExposeImpl?.feedsbClick(position, item)
                }
            })
        }
    }

    /**
     * Placeholder row for beans whose appName is null or empty.
     */
    class LoadingItem(topPaddingOffset: Int) :
        BaseItem<AppInfosBean, ItemDiscountOperateLoadingBinding>(topPaddingOffset) {

        override fun createItemView(
            layout: LayoutInflater,
            parent: ViewGroup
        ): ItemDiscountOperateLoadingBinding {
            return ItemDiscountOperateLoadingBinding.inflate(layout, parent, false)
        }

        /**
         * Left empty because loading rows carry no data to show.
         */
        override fun onBind(
            binding: ItemDiscountOperateLoadingBinding,
            position: Int,
            item: AppInfosBean
        ) {
        }
    }
}
