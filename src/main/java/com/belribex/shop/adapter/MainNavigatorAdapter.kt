/*
 * Builds the main screen's bottom tab bar with MagicIndicator's CommonNavigator on top of a
 * ViewPager2. createMainNavigator returns four beans, each pairing a page fragment with its title
 * and its selected and unselected icons, and getTitleView turns each bean into a tab view. Taps go
 * from DispatchClickListener to onTabClick, which switches the pager page and reports the tab to
 * the optional ObusTabExposeImpl, unless a guide page is blocking. PagerTitleChangeListener
 * recolors a tab's title and swaps its icon when the navigator selects or deselects that tab.
 * getTab maps a tab position to its ButtonEnum id.
 */
package com.belribex.shop.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.belribex.shop.MainActivity
import com.belribex.shop.databinding.ItemNavigatorMainBinding
import com.belribex.shop.ui.compare.CompareFragment
import com.belribex.shop.ui.mine.MineFragment
import com.belribex.shop.ui.voucher.VoucherFragment
import com.fendador.apps.R
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.impl.ObusTabExposeImpl
import com.fendador.browse.utils.NetWorkUtils
import com.fendador.browse.utils.PreferencesUtil

import io.flutter.embedding.android.FlutterFragment

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class MainNavigatorAdapter(
    private val viewPager2: ViewPager2, private val list: List<MainNavigatorBean>
) : CommonNavigatorAdapter() {

    /**
     * May stay null; taps still switch pages but are then not reported.
     */
    var oubusTabExposeListener: ObusTabExposeImpl? = null

    companion object {
        /**
         * A tab title tap, handed on by DispatchClickListener.
         */
        @JvmStatic
        fun onTabClick(context: Context, adapter: MainNavigatorAdapter, index: Int, view: View) = with(adapter) {
            // When offline the tap always switches the page, without looking at the guide state.
            if (!NetWorkUtils.isNetWorkAvailable(context)) {
                // false turns off the smooth-scroll animation, so the page jumps straight to the
                // tapped tab.
                viewPager2.setCurrentItem(index, false)
                //main的每一个button的按钮单击回调
                oubusTabExposeListener?.tabClick(index, list[index])
            } else {
                // When online, the tap switches the page if the preference is true. Otherwise it
                // switches only when the context is a MainActivity whose mGuidePageShow is false
                // or null, so a tap is ignored while the guide shows or from any other context.
                if (PreferencesUtil.getBoole("show_guide_dialog")) {
                    viewPager2.setCurrentItem(index, false)
                   oubusTabExposeListener?.tabClick(index, list[index])
                } else
                    if (context is MainActivity) {
                        val showingGuide = context.mGuidePageShow ?: false
                        if (!showingGuide) {
                            viewPager2.setCurrentItem(index, false)
                            oubusTabExposeListener?.tabClick(index, list[index])
                        }
                    }
            }
        }

        /**
         * The list order fixes the tab positions that getTab expects: 0 discount, 1 subsidy, 2
         * vouchers, 3 mine. Each call creates new fragment instances.
         */
        fun createMainNavigator(): List<MainNavigatorBean> {
            val list = mutableListOf<MainNavigatorBean>()

            // 折扣
            val discountFragment = CompareFragment()
            list.add(
                MainNavigatorBean(
                    discountFragment,
                    R.string.title_discount,
                    R.mipmap.home_selected,
                    R.mipmap.home_unselected
                )
            )
            // flutter 购物补贴
            val subsidyFragment = FlutterFragment.withCachedEngine("my_engine_id").build<FlutterFragment>()
            list.add(
                MainNavigatorBean(
                    subsidyFragment,
                    R.string.title_subsidy,
                    R.mipmap.subsidy_selected,
                    R.mipmap.subsidy_unselected
                )
            )

            // 优惠券
            list.add(
                MainNavigatorBean(
                    VoucherFragment(),
                    R.string.title_ticket,
                    R.mipmap.ticket_selected,
                    R.mipmap.ticket_unselected
                )
            )

            // mine
            list.add(
                MainNavigatorBean(
                    MineFragment(),
                    R.string.title_mine,
                    R.mipmap.about_selected,
                    R.mipmap.about_unselected
                )
            )
            return list
        }

        /**
         * Any position outside 0..3, such as -1 or 4, falls back to the main tab id.
         */
        fun getTab(position: Int): String {
            return when (position) {
                0 -> ButtonEnum.MAIN_TAB.id
                1 -> ButtonEnum.BN_SUB_TAB.id
                2 -> ButtonEnum.TICKET_TAB.id
                3 -> ButtonEnum.ACCOUNT_TAB.id
                else -> ButtonEnum.MAIN_TAB.id
            }

        }
    }

    override fun getCount(): Int {
        return this.list.size
    }

    /**
     * Returning null means no indicator is drawn under the tabs.
     */
    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }

    @SuppressLint("SetTextI18n")
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val view = CommonPagerTitleView(context)
        // The listener keeps this tab's index, so a tap reaches onTabClick with the right
        // position.
        view.setOnClickListener(DispatchClickListener(context, this, index))
        val binding = ItemNavigatorMainBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_navigator_main, null, false)
        )
        val bean = list[index]
        // Every tab starts with its selected icon; the change listener sets the right icon once
        // the navigator reports selection.
        binding.ivIcon.setImageResource(bean.iconSelectedRes)
        binding.tvTitle.text = context.getString(bean.titleRes)
        view.setContentView(binding.root)
        // Each tab gets its own listener holding its binding and bean, so selection changes only
        // update that tab's views.
        view.setOnPagerTitleChangeListener(
            PagerTitleChangeListener(
                binding,
                bean
            )
        )
        return view
    }

    fun setObusTabExposeListener(obusTabExposeImpl: ObusTabExposeImpl) {
        this.oubusTabExposeListener = obusTabExposeImpl
    }

    data class MainNavigatorBean(
        val fragment: Fragment,
        @StringRes val titleRes: Int,
        @DrawableRes val iconSelectedRes: Int,
        @DrawableRes val iconUnselectedRes: Int
    )

    class PagerTitleChangeListener(
        private val binding: ItemNavigatorMainBinding, private val bean: MainNavigatorBean
    ) : CommonPagerTitleView.OnPagerTitleChangeListener {
        /**
         * Opaque red for the selected title; the normal color is black with alpha 0x8A, about 54%
         * opacity.
         */
        private val mSelectedColor = Color.parseColor("#FF3C0E")
        private val mNormalColor = Color.parseColor("#8A000000")
        /**
         * onEnter and onLeave do nothing, so colors and icons change only on full selection, not
         * gradually during a swipe.
         */
        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        }

        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        }

        override fun onSelected(index: Int, totalCount: Int) {
            binding.tvTitle.setTextColor(mSelectedColor)
            binding.ivIcon.setImageResource(bean.iconSelectedRes)
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            binding.tvTitle.setTextColor(mNormalColor)
            binding.ivIcon.setImageResource(bean.iconUnselectedRes)
        }
    }
}
