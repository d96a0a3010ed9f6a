package com.fendador.browse.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.fendador.browse.base.BaseFragment
import com.fendador.browse.obus.impl.ObusTabExposeImpl
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * Text tabs over a ViewPager2, one per item of list: a tap selects that page and reports the tab.
 * Subclasses give the title and the colour resources.
 */
abstract class BaseNavigatorAdapter<T>(
    val fragment: BaseFragment<*>,
    private val viewPager2: ViewPager2,
    private val list: List<T>
) : CommonNavigatorAdapter() {

    private var obusTabExposeListener: ObusTabExposeImpl? = null

    abstract fun getTitleText(bean: T): String?

    abstract fun getNormalColorId(): Int

    abstract fun getSelectedColorId(): Int

    abstract fun getIndicatorColorId(): Int

    abstract fun report(bean: T, index: Int)

    fun setObusTabExposeListener(obusTabExposeImpl: ObusTabExposeImpl) {
        this.obusTabExposeListener = obusTabExposeImpl
    }

    override fun getCount(): Int = list.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val bean = list[index]
        val titleView = SimplePagerTitleView(context)
        titleView.text = getTitleText(bean)
        titleView.normalColor = ContextCompat.getColor(context, getNormalColorId())
        titleView.selectedColor = ContextCompat.getColor(context, getSelectedColorId())
        titleView.setOnClickListener {
            viewPager2.currentItem = index
            report(bean, index)
            obusTabExposeListener?.tabClick(index, bean)
        }
        // A title is built when its tab is laid out, which counts as its exposure.
        obusTabExposeListener?.tabExpose(index, bean)
        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        val indicator = LinePagerIndicator(context)
        indicator.setColors(ContextCompat.getColor(context, getIndicatorColorId()))
        return indicator
    }

    /**
     * Index of the first tab titled tabName, or -1 when there is none.
     */
    fun getItemIndex(tabName: String): Int = list.indexOfFirst { getTitleText(it) == tabName }
}
