/*
 * Configures a flash-sale navigator over a ViewPager2. Each MetadataBean gives its name as the tab
 * title, and fixed flash_navigator color ids give the selected, normal and indicator colors.
 * report sends a function-click event for a tab.
 */
package com.fendador.browse.adapter

import androidx.viewpager2.widget.ViewPager2
import com.fendador.browse.base.BaseFragment
import com.fendador.browse.bean.MetadataBean
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.dortatia.browse_sdk.ColorIds

class FlashSaleNavigatorAdapter(
    fragment: BaseFragment<*>,
    viewPager2: ViewPager2,
    list: List<MetadataBean>
) : BaseNavigatorAdapter<MetadataBean>(fragment, viewPager2, list) {
    override fun getTitleText(bean: MetadataBean): String? {
        return bean.name
    }

    override fun getSelectedColorId(): Int {
        return ColorIds.flash_navigator_selected
    }

    override fun getNormalColorId(): Int {
        return ColorIds.flash_navigator_normal
    }

    override fun getIndicatorColorId(): Int {
        return ColorIds.flash_navigator_indicator
    }

    /**
     * Looks up the page type whose English name matches bean.value; when none matches, the target
     * page id is sent as null. The index is sent as text, and the host fragment's page id and tab
     * id mark where the click came from.
     */
    override fun report(bean: MetadataBean, index: Int) {
        val pageTypeEnum: PageTypeEnum? = PageTypeEnum.Companion.findByNameEng(bean.value)
        ReportManager.reportFunctionClick(
            pageTypeEnum?.pageId,
            bean.name,
            null,
            null,
            null,
            null,
            null,
            null,
            index.toString(),
            null,
            null,
            null,
            null,
            fragment.pageType()
                ?.pageId,
            fragment.tabId(),
            null,
            null,
            null,
            null,
            null,
            null
        )
    }
}
