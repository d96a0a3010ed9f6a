/*
 * Builds the tab titles for a ViewPager2 pager from metadata beans. It sets fixed colors for
 * normal titles, the selected title and the indicator, and can add extra horizontal padding to the
 * titles. When a tab is reported, it maps the bean's value to a report id and sends the tab's name
 * and position with the page and tab ids.
 */
package com.belribex.shop.adapter

import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import com.fendador.apps.R
import com.fendador.browse.adapter.BaseNavigatorAdapter
import com.fendador.browse.base.BaseFragment
import com.fendador.browse.bean.MetadataBean
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.TicketEnum
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class VoucherNavigatorAdapter(
    fragment: BaseFragment<*>,
    viewPager2: ViewPager2,
    list: List<MetadataBean>,
) : BaseNavigatorAdapter<MetadataBean>(fragment, viewPager2, list) {

    /**
     * The default of -1 means no extra padding. Only a positive value is applied, to titles that
     * are SimplePagerTitleView and are built after it is set.
     */
    var paddingH = -1

    override fun getTitleText(bean: MetadataBean): String? {
        return bean.name
    }

    override fun getNormalColorId(): Int {
        return R.color.text_gra_alpha
    }

    override fun getSelectedColorId(): Int {
        return R.color.text_black_alpha_90
    }

    override fun getIndicatorColorId(): Int {
        return R.color.text_black_alpha_90
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = super.getTitleView(context, index)
        if (titleView is SimplePagerTitleView && paddingH > 0) {
            titleView.setPadding(paddingH, 0, paddingH, 0)
        }
        return titleView
    }

    override fun report(bean: MetadataBean, index: Int) {
        // When no TicketEnum matches the value, the report is sent with a null id. The position is
        // sent as the index in text form.
        val ticketEnum = TicketEnum.findByNameEng(bean.value)

        ReportManager.reportFunctionClick(
            id = ticketEnum?.buttonId,
            tabName = bean.name,
            pageId = fragment.pageType()?.pageId,
            position = index.toString(),
            tabId = fragment.tabId()
        )
    }
}
