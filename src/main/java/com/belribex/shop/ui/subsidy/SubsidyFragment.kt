/*
 * Runs the subsidy tab. It loads a list of store entries through a view model owned by the
 * activity, then builds one content page per entry in a ViewPager2 with a matching tab strip.
 * initData subscribes to the menu state and starts the load. A successful result with entries goes
 * to initDataView, while an empty or null result goes to initLoadingView. A failure hides the
 * content and shows a hint whose retry reloads the menu. The indicator and pager are bound on
 * success and unbound in onDestroyView.
 */
package com.belribex.shop.ui.subsidy

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import com.belribex.shop.adapter.NavigatorLoadingAdapter
import com.belribex.shop.adapter.SubsidyNavigatorAdapter
import com.belribex.shop.databinding.FragmentSubsidyBinding
import com.belribex.shop.model.SubsidyViewModel
import com.fendador.browse.adapter.MainPagerAdapter
import com.fendador.browse.base.BaseVMFragment
import com.fendador.browse.bean.MetadataBean
import com.fendador.browse.event.SearchDialogEvent
import com.fendador.browse.event.TabEvent
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.ui.search.SearchActivity
import com.fendador.browse.utils.DeviceUtil
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.SDKUtils
import com.fendador.browse.utils.StatusBarUtils
import com.fendador.browse.utils.ViewPager2Helper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class SubsidyFragment : BaseVMFragment<FragmentSubsidyBinding, SubsidyViewModel>() {

    /**
     * 初始化数据View
     */
    private fun FragmentSubsidyBinding.initDataView(metadata: List<MetadataBean>) {
        val fragmentList = ArrayList<Fragment>()
        // Tracks the longest store name, so every tab can be given the same estimated width.
        var storeMaxLen = 0
        metadata.forEach { data ->
            data.name?.let {
                storeMaxLen = storeMaxLen.coerceAtLeast(it.length)
            }
            val bundle = Bundle()
            // Each page receives its entry's name and value under "store" and "value". A null name
            // is passed through as null.
            bundle.putString("store", data.name)
            bundle.putString("value", data.value)

            val fragment = SubsidyContentFragment()
            fragment.arguments = bundle
            fragmentList.add(fragment)
        }

        vpContent.adapter = MainPagerAdapter(this@SubsidyFragment, fragmentList)

        val mIndicator = miMenu
        val mViewPager = vpContent
        val commonNavigator = CommonNavigator(requireActivity())

        val leftRightPadding = DpTool.dp2px(6, requireActivity())
        // Width is 16dp per character of the longest name plus 20dp. For example, a longest name
        // of 4 characters gives 84dp, and 5 entries need 420dp plus 12dp of padding. All values
        // are converted to pixels before being compared with the device width.
        val itemWidth = DpTool.dp2px(16, requireActivity()) * storeMaxLen + DpTool.dp2px(20, requireActivity())
        // 所有标签能在屏幕内放下时使用平分模式
        commonNavigator.setAdjustMode((itemWidth * metadata.size + leftRightPadding * 2) < DeviceUtil.deviceWidth)
        commonNavigator.leftPadding = leftRightPadding
        commonNavigator.rightPadding = leftRightPadding
        commonNavigator.setAdapter(SubsidyNavigatorAdapter(this@SubsidyFragment, mViewPager, metadata))

        mIndicator.setNavigator(commonNavigator)
        // The off-screen limit equals the page count, so every page stays alive once created. The
        // caller only passes a non-empty list, so the count is at least 1.
        mViewPager.offscreenPageLimit = fragmentList.size
        // Keeps tab selection and pager position in step. The binding is undone in onDestroyView.
        ViewPager2Helper.bind(mIndicator, mViewPager)
    }

    /**
     * 初始化loading View
     */
    private fun FragmentSubsidyBinding.initLoadingView() {
        // Placeholder strip of 4 loading tabs in adjust mode, paired with a single content page
        // that has no arguments.
        val loadingNavigator = CommonNavigator(requireActivity()).apply {
            val padding = DpTool.dp2px(6, requireActivity())
                    isAdjustMode = true
                    leftPadding = padding
                    rightPadding = padding
                    adapter = NavigatorLoadingAdapter(4)
        }
        miMenu.navigator = loadingNavigator

        val adapter = MainPagerAdapter(this@SubsidyFragment, listOf(SubsidyContentFragment()))
        vpContent.adapter = adapter
    }

    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        // Because the activity owns the view model, its menu state outlives this fragment's view
        // and is shared with other fragments of the same activity.
        return requireActivity()
    }

    override fun initData() {
        super.initData()
        mViewModel.mMenuBean.observeState(this) {
            onSuccess { data ->
                mBinding?.apply {
                    llContent.visibility = View.VISIBLE
                    vHint.dismiss()
                    val metadata = data.metadata
                    // An empty menu shows the placeholder instead of the error hint.
                    if (metadata.isNullOrEmpty()) {
                        initLoadingView()
                    } else {
                        initDataView(metadata)
                    }
                }
            }
            onException {
                // INVISIBLE keeps the content's layout space while the no-network hint is shown.
                mBinding?.llContent?.visibility = View.INVISIBLE
                mBinding?.vHint?.showNoNet(it)
            }
        }
        mViewModel.mShowLineUI.observe(this) {
            mBinding?.vLineMenu?.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        // The load starts only after both observers are registered.
        mViewModel.loadMenuData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding?.apply {
            // Releases the indicator-pager link made in initDataView while the binding is still
            // reachable.
            ViewPager2Helper.unbind(miMenu, vpContent)
        }
    }

    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.MAIN_SUBSIDY_FRAGMENT
    }

    fun showDialogData() {
        val subsidyProductBean  = SDKUtils.subsidyProductBean
        // Nothing is posted when no subsidy product is cached.
        subsidyProductBean?.let {
            LiveEventBus.get(SearchDialogEvent::class.java).post(SearchDialogEvent(SearchDialogEvent.OPPOFOLD_TYPE, it))
        }
    }

    override fun tabId(): String? {
        return ButtonEnum.BN_SUB_TAB.id
    }

    override fun viewModelClass() = SubsidyViewModel::class.java

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?):
            FragmentSubsidyBinding = FragmentSubsidyBinding.inflate(inflater, container, false)

    override fun initView(binding: FragmentSubsidyBinding) {
        binding.apply {
            StatusBarUtils.marginStatusBar(llTop)
            // Retry reloads the menu and then reports the click with this page's and tab's ids.
            vHint.setLifecycleOwner(this@SubsidyFragment).setOnRefreshClickListener {
                mViewModel.loadMenuData()

                ReportManager.reportFunctionClick(
                    ButtonEnum.SUBSIDYF_FRAGMENT_TV_RETRY.id,
                    pageId = pageType().pageId,
                    tabId = tabId(),
                )
            }
            svTop.setOnClickListener(object : OnPrivacyCheckClickListener() {
                // The search screen opens only from the privacy-agree callback. It is told which
                // fragment to show through "fragment_name".
                override fun onPrivacyAgree(v: View?) {
                    val intent = Intent(requireActivity(), SearchActivity::class.java).apply {
                        putExtra("fragment_name", SubsidySearchContentFragment::class.java.name)
                    }
                    startActivity(intent)
                    ReportManager.reportFunctionClick(
                        ButtonEnum.SEARCH_BUTTON_SUBSIDY.id,
                        pageId = pageType().pageId,
                        tabId = tabId(),
                    )
                }
            })
            TabEvent.observeTab(this@SubsidyFragment, miMenu, vpContent, "subsidy")
        }
    }
}
