/*
 * Supplies placeholder tabs while the real navigator loads: count identical title views inflated
 * from item_navigator_loading, with no indicator and no click handling. When a background drawable
 * is given, each placeholder view gets it as its background.
 */
package com.belribex.shop.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater

import androidx.annotation.DrawableRes

import com.belribex.shop.databinding.ItemNavigatorLoadingBinding
import com.fendador.apps.R

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * resId defaults to -1, meaning the layout's own background is kept. A count of 0 gives no tabs.
 */
class NavigatorLoadingAdapter(private val count: Int, @DrawableRes private val resId: Int = -1) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return count
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }

    @SuppressLint("SetTextI18n")
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val view = CommonPagerTitleView(context)
        val binding = ItemNavigatorLoadingBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_navigator_loading, null, false)
        )
        // -1 is the only value skipped; any other id is applied as the loading view's background.
        if (resId != -1) {
            binding.vLoading.setBackgroundResource(resId)
        }
        view.setContentView(binding.root)
        return view
    }
}
