/*
 * Shows the flash-sale home screen: a top bar with a search entry, and a tab strip bound to a
 * ViewPager2 of FlashSaleContentFragment pages built from menu metadata. initData observes the
 * activity-scoped FlashSaleViewModel and, on success, builds either the real tabs or a placeholder
 * strip; on failure it shows a retry hint. Tab exposures are collected through accurateTabExpose,
 * and onPause reports only the ids not yet sent. invalidateView reapplies colors and images to
 * this view and its pages.
 */
package com.fendador.browse.ui.flash

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.fendador.browse.adapter.FlashSaleNavigatorAdapter
import com.fendador.browse.adapter.FlashSaleNavigatorLoadingAdapter
import com.fendador.browse.adapter.MainPagerAdapter
import com.fendador.browse.base.BaseVMFragment
import com.fendador.browse.bean.MetadataBean
import com.fendador.browse.event.TabEvent
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.model.FlashSaleViewModel
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.NavigatorReportHelper
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.ObusTabExposeAccurateImpl
import com.fendador.browse.ui.search.SearchActivity
import com.fendador.browse.utils.DeviceUtil
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.StatusBarUtils
import com.fendador.browse.utils.ViewPager2Helper
import com.dortatia.browse_sdk.R
import com.dortatia.browse_sdk.databinding.FragmentFlashSaleBinding
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 闪购主页 Fragment
 * - 顶部 LinearLayout + 闪购图标 + 提示文案 + 搜索框
 * - 二级 MagicIndicator + ViewPager2
 */
class FlashSaleFragment :
    BaseVMFragment<FragmentFlashSaleBinding, FlashSaleViewModel>(), OnInvalidateListener,
    ObusTabExposeAccurateImpl {

    companion object {
        /** The retry of the menu's failure hint: loads the menu again. */
        @JvmStatic
        fun onRetryClick(fragment: FlashSaleFragment, v: View) = fragment.mViewModel.loadMenuData()
    }

    override fun pageType() = PageTypeEnum.FLASH_MAIN_FAGMENT

    override fun tabId(): String? = falashTabIdBottom

    val falashTabIdBottom: String = ButtonEnum.FLASH_TAB.id
    /**
     * Page ids of tabs seen by the user; accurateTabExpose adds an id only if it is absent, so
     * there are no duplicates.
     */
    val tabReportList: MutableList<String> = mutableListOf()
    /**
     * Ids already sent by onPause; entries are only added, so each id is reported at most once per
     * fragment instance.
     */
    val tabReportPostOk: MutableList<String> = mutableListOf()

    override fun viewModelClass() = FlashSaleViewModel::class.java

    /**
     * The ViewModel is scoped to the activity, so it outlives this fragment's view and is shared
     * with anything else that requests the same class from that activity.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner = requireActivity()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentFlashSaleBinding.inflate(inflater, container, false)

    override fun initData() {
        super.initData()
        mViewModel.mMenuBean.observeState(this) {
            onSuccess { data ->
                val binding = mBinding ?: return@onSuccess
                binding.llContent.visibility = View.VISIBLE
                binding.vHint.dismiss()
                // The field keeps the list for accurateTabExpose; it becomes null when metadata is
                // null, and the local below shadows it.
                metadataList = data.metadata?.toMutableList()
                val metadataList = data.metadata
                // Null or empty metadata falls back to a placeholder strip rather than an empty
                // pager.
                if (metadataList.isNullOrEmpty()) {
                    initLoadingView(binding)
                } else {
                    initDataView(binding, metadataList)
                }
            }
            onException {
                // INVISIBLE keeps the layout space while the no-network hint is shown; its retry
                // is wired in initView.
                mBinding?.llContent?.visibility = View.INVISIBLE
                mBinding?.vHint?.showNoNet(it)
            }
        }

        mViewModel.mShowLineUI.observe(this) {
            mBinding?.vLineMenu?.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        // Loading starts only after both observers are attached.
        mViewModel.loadMenuData()
    }

    private fun initDataView(binding: FragmentFlashSaleBinding, dataList: List<MetadataBean>) {
        // Length in characters of the longest tab name, used to estimate the strip's width.
        var maxTextLength: Int = 0
        val fraList = ArrayList<Fragment>()
        dataList.forEachIndexed { index, childBean ->
            maxTextLength = Math.max(maxTextLength, childBean.name?.length ?: 0)
            val arg = Bundle().apply {
                putString("id", childBean.id)
                putString("value", childBean.value)
                putInt("index", index)
            }
            // Only the first page receives this fragment's own "params" argument.
            if (index == 0) {
                arg.putSerializable("params", arguments?.getSerializable("params"))
            }
            val fraHome = FlashSaleContentFragment().apply {
                arguments = arg
            }
            fraList.add(fraHome)
        }

        binding.vpContent.adapter = MainPagerAdapter(this, fraList)

        val commonNavigator = CommonNavigator(requireActivity())
        val leftRightPadding = DpTool.dp2px(6, requireActivity())
        val marginPadding = DpTool.dp2px(20, requireActivity())
        val itemPadding = DpTool.dp2px(16, requireActivity())
        commonNavigator.apply {
            // Tabs are spread over the whole width only when the estimate fits the screen: with 4
            // tabs, a longest name of 4 characters and a density of 3, this gives 4 × (60 + 4 ×
            // 48) + 2 × 18 = 1044 px, which is under 1080 px, so adjust mode is on.
            isAdjustMode = dataList.size * (marginPadding + maxTextLength * itemPadding) + leftRightPadding * 2 < DeviceUtil.deviceWidth
            leftPadding = leftRightPadding
            rightPadding = leftRightPadding
            adapter = FlashSaleNavigatorAdapter(this@FlashSaleFragment, binding.vpContent,dataList)
        }
        binding.miMenu.navigator = commonNavigator
        // Keeps every page alive off screen, so switching tabs does not rebuild them.
        binding.vpContent.offscreenPageLimit = fraList.size
        ViewPager2Helper.bind(binding.miMenu, binding.vpContent)

        // Attaches the exposure helper that reports visible tabs back through this fragment.
        commonNavigatorObserver(commonNavigator)
    }

    private fun initLoadingView(binding: FragmentFlashSaleBinding) {
        val commonNavigator = CommonNavigator(requireActivity())
        val leftRightPadding = DpTool.dp2px(6, requireActivity())
        commonNavigator.apply {
            isAdjustMode = true
            leftPadding = leftRightPadding
            rightPadding = leftRightPadding
            // Four placeholder tabs stand in for the menu, paired with a single content page that
            // has no arguments.
            adapter = FlashSaleNavigatorLoadingAdapter(4)
        }
        binding.miMenu.navigator = commonNavigator

        binding.vpContent.adapter = MainPagerAdapter(this, listOf(FlashSaleContentFragment()))
    }

    private fun commonNavigatorObserver(commonNavigator: CommonNavigator?) {
        commonNavigator?.let {
            NavigatorReportHelper().setOnViewTreeObserver(commonNavigator, this)
        }
    }

    override fun initView(binding: FragmentFlashSaleBinding) {
        StatusBarUtils.marginStatusBar(binding.llTop)
        binding.vHint.setLifecycleOwner(this)
            .setOnRefreshClickListener {
                mViewModel.loadMenuData()
                ReportManager.reportFunctionClick(
                    ButtonEnum.SUBSIDYF_FRAGMENT_TV_RETRY.id,
                    pageId = pageType()?.pageId,
                    tabId = falashTabIdBottom
                )
            }
        binding.clSearch.apply {
            visibility = View.INVISIBLE
            // The click only acts after privacy agreement; it opens SearchActivity and names
            // FlashSaleSearchContentFragment as the fragment to host.
            setOnClickListener(object : OnPrivacyCheckClickListener() {
                override fun onPrivacyAgree(v: View?) {
                    val intent = Intent(requireActivity(), SearchActivity::class.java)
                    intent.putExtra("fragment_name", FlashSaleSearchContentFragment::class.java.name)
                    startActivity(intent)
                    ReportManager.reportFunctionClick(
                        ButtonEnum.FLASH_LIST_SEARCH.id,
                        pageId = pageType()?.pageId,
                        tabId = falashTabIdBottom
                    )
                }
            })
        }

        // Links the tab strip and pager to tab events under the "flash" key.
        TabEvent.observeTab(this, binding.miMenu, binding.vpContent, "flash")
    }

    override fun accurateTabExpose(pos: Int) {
        // pos indexes metadataList; the tab's value is mapped to a page type, and a null list, a
        // null value or an unknown name adds nothing.
        PageTypeEnum.findByNameEng(metadataList?.get(pos)?.value)?.pageId?.let {
            if (!tabReportList.contains(it))
                tabReportList.add(it)
        }
    }

    override fun invalidateView() {
        val binding = mBinding ?: return
        binding.root.apply {
            val context = this.context
            this.setBackgroundColor(ContextCompat.getColor(context, R.color.flash_bg))
            binding.ivFlash.setImageResource(R.drawable.ic_flash)
            binding.tvFlashHint.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.flash_navigator_normal
                )
            )
            binding.vHint.invalidateView()
            // Redraws the tab strip so its items pick up the new colors.
            binding.miMenu.navigator?.notifyDataSetChanged()
            binding.vpContent.adapter?.let { adapter ->
                if (adapter !is MainPagerAdapter) return@let
                if (adapter.itemCount <= 0) return@let
                for (index in 0 until adapter.itemCount) {
                    // Each fragment the adapter returns for an index is told to redraw if it
                    // implements OnInvalidateListener.
                    adapter.createFragment(index).let {
                        if (it is OnInvalidateListener)
                            it.invalidateView()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val binding = mBinding ?: return
        // Detaches the indicator from the pager once the view is gone; this runs only while the
        // binding is still present.
        ViewPager2Helper.unbind(binding.miMenu, binding.vpContent)
    }

    override fun onPause() {
        super.onPause()
        // Sends only ids not yet reported: with [a, b, c] exposed and [a] already sent, the list
        // is [b, c], its string is "[b, c]", and the substring drops the brackets, giving "b, c".
        val reportList = tabReportList - tabReportPostOk.toSet()
        if (reportList.isNotEmpty()) {
            val string = reportList.toString()
            val substring = string.substring(1, string.length - 1)
            ReportManager.reportPageUI(pageType()?.pageId, tabId(), buttonIds = substring)
            tabReportPostOk.addAll(reportList)
        }
    }

    /**
     * Starts empty and is replaced on each successful menu load.
     */
    var metadataList: List<MetadataBean>? = mutableListOf()

}
