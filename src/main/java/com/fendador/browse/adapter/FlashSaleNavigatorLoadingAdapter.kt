/*
 * Fills a navigator with a fixed number of loading placeholders in place of real tab titles; a
 * count of 4 gives four identical placeholder views. Each title is a CommonPagerTitleView wrapping
 * a freshly inflated loading layout, and no indicator is drawn.
 */
package com.fendador.browse.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.dortatia.browse_sdk.BackgroundIds
import com.dortatia.browse_sdk.LayoutIds
import com.dortatia.browse_sdk.databinding.ItemFlashSaleNavigatorLoadingBinding
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class FlashSaleNavigatorLoadingAdapter(private val count: Int) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return count
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val pagerTitleView = CommonPagerTitleView(context)
        // Inflated with no parent, so the layout is attached only when setContentView adds it to
        // the title view; its vLoading child gets the rounded loading background.
        val view: View = View.inflate(context, LayoutIds.item_flash_sale_navigator_loading, null)
        val binding: ItemFlashSaleNavigatorLoadingBinding =
            ItemFlashSaleNavigatorLoadingBinding.bind(view)
        binding.vLoading.setBackground(
            context.getDrawable(
                BackgroundIds.shape_flash_loading_radius_xs
            )
        )
        pagerTitleView.setContentView(view)
        return pagerTitleView
    }

    /**
     * Returning null leaves the navigator with no indicator under the placeholders.
     */
    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }
}
