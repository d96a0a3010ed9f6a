/*
 * Configures a tab navigator over MetadataBean entries, with each bean's name as tab text, the
 * white and text_white_alpha_70 colours for the tabs, and a click report for each tab.
 */
package com.belribex.shop.adapter

import androidx.viewpager2.widget.ViewPager2
import com.fendador.apps.R
import com.fendador.browse.adapter.BaseNavigatorAdapter
import com.fendador.browse.base.BaseFragment
import com.fendador.browse.bean.MetadataBean
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.SubsidyEnum

class SubsidyNavigatorAdapter(
    fragment: BaseFragment<*>,
    viewPager2: ViewPager2,
    list: List<MetadataBean>
) : BaseNavigatorAdapter<MetadataBean>(fragment, viewPager2, list) {
    override fun getIndicatorColorId() = R.color.white

    override fun getNormalColorId() = R.color.text_white_alpha_70

    override fun getSelectedColorId() = R.color.text_white

    override fun getTitleText(bean: MetadataBean): String? = bean.name

    override fun report(bean: MetadataBean, index: Int) {
        // SubsidyEnum is matched against bean.value. When nothing matches, the button id is null
        // and the click is still reported, with the index sent as a string.
        val buttonId = SubsidyEnum.findByNameEng(bean.value)?.buttonId
        ReportManager.reportFunctionClick(
            buttonId,
            bean.name,
            position = index.toString(),
            pageId = fragment.pageType()?.pageId,
            tabId = fragment.tabId()
        )
    }

}
