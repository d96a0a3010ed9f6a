/*
 * Configures the shared tab navigator for discount pages. Titles come from each MetadataBean's
 * name, and the indicator and selected text share one color while unselected tabs use another.
 * Each report carries the tab's page id plus the hosting fragment's tab and page ids.
 */
package com.belribex.shop.adapter

import androidx.viewpager2.widget.ViewPager2
import com.fendador.apps.R
import com.fendador.browse.adapter.BaseNavigatorAdapter
import com.fendador.browse.base.BaseFragment
import com.fendador.browse.bean.MetadataBean
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager

class DiscountNavigatorAdapter(
    fragment: BaseFragment<*>,
    viewPager2: ViewPager2,
    list: List<MetadataBean>
) : BaseNavigatorAdapter<MetadataBean>(fragment, viewPager2, list) {
    override fun getIndicatorColorId(): Int {
        return R.color.text_black_alpha_90
    }

    override fun getTitleText(bean: MetadataBean): String? {
        return bean.name
    }

    override fun getNormalColorId(): Int {
        return R.color.text_gra_alpha
    }

    override fun getSelectedColorId(): Int {
        return R.color.text_black_alpha_90
    }

    override fun report(bean: MetadataBean, index: Int) {
        // The page id comes from matching bean.value against PageTypeEnum English names; with no
        // match, the report is still sent with a null page id.
        val tabPageType: PageTypeEnum? = PageTypeEnum.findByNameEng(bean.value)
        val tabPageId: String? = tabPageType?.pageId
        ReportManager.reportFunctionClick(
            tabPageId,
            bean.name,
            tabId = fragment.tabId(),
            pageId = fragment.pageType()?.pageId,
        )
    }
}
