/*
 * Hosts a compare page with a search bar, an optional top logo and banner, a tab indicator and a
 * ViewPager2 of CompareContentFragment pages built from menu metadata. initView wires the hint
 * view, the pull-to-refresh layout and the tab events. initData then observes the view model's
 * banner, menu, refresh and divider-line states and finally calls loadMenuData. A successful menu
 * load builds one content page per metadata entry and binds the indicator to the pager. The banner
 * is requested only when a preference flag is set. The fragment also acts as the exposure reporter
 * for tabs and feeds: it records exposed tab page ids, reports feed exposure once per refresh, and
 * sends tab ids not yet reported when it pauses.
 */
package com.belribex.shop.ui.compare

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belribex.shop.adapter.DiscountNavigatorAdapter
import com.belribex.shop.adapter.NavigatorLoadingAdapter
import com.belribex.shop.databinding.FragmentCompareBinding
import com.belribex.shop.listener.OnActivityClickListener
import com.belribex.shop.model.CompareContentModel
import com.belribex.shop.model.CompareViewModel
import com.belribex.shop.utils.TrackUtils
import com.belribex.shop.widget.CompareSearchView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.fendador.apps.R
import com.fendador.browse.adapter.MainPagerAdapter
import com.fendador.browse.base.BaseVMFragment
import com.fendador.browse.bean.ActivityBean
import com.fendador.browse.bean.AppInfosBean
import com.fendador.browse.bean.BannerInfoBean
import com.fendador.browse.bean.MetadataBean
import com.fendador.browse.bean.TopLogoInfoBean
import com.fendador.browse.event.TabEvent
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.model.BaseListViewModel
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.NavigatorReportHelper
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.ObusFeedsExposeImpl
import com.fendador.browse.obus.impl.ObusTabExposeAccurateImpl
import com.fendador.browse.ui.search.SearchActivity
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.GlideUtils
import com.fendador.browse.utils.PreferencesUtil
import com.fendador.browse.utils.SDKUtils
import com.fendador.browse.utils.StatusBarUtils
import com.fendador.browse.utils.ViewPager2Helper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class CompareFragment : BaseVMFragment<FragmentCompareBinding, CompareViewModel>(), ObusTabExposeAccurateImpl,
    ObusFeedsExposeImpl {

    companion object {
        private const val TAG = "CompareFragment"
    }

    /**
     * Gates feedsbExpose, which reports only while this is 0 and then increments it;
     * refreshCurrentContent resets it to 0, so the first feed exposure after a pull-to-refresh is
     * reported again.
     */
    private var uiStateReport = 0

    /**
     * Page ids of exposed tabs, kept without duplicates; tabReportPostOk holds the ids already
     * sent in onPause, so each id is sent at most once per fragment instance.
     */
    private val tabReportList = ArrayList<String>()
    private val tabReportPostOk = ArrayList<String>()

    /**
     * Replaced with a copy of the metadata on every successful menu load; accurateTabExpose
     * indexes into it by tab position, so it must line up with the pager's pages.
     */
    var metadataList: List<MetadataBean>? = ArrayList()

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCompareBinding {
        return FragmentCompareBinding.inflate(inflater, container, false)
    }

    override fun viewModelClass(): Class<CompareViewModel> {
        return CompareViewModel::class.java
    }

    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.MAIN_DISCOUNT_FRAGMENT
    }

    override fun tabId(): String {
        return ButtonEnum.MAIN_TAB.id
    }

    override fun initView(binding: FragmentCompareBinding) {
        StatusBarUtils.marginStatusBar(binding.flContent)
        initSearchViews(binding.svTopScroll)

        binding.vHint.let {
            // Retry from the hint view reloads the menu, which runs the whole menu observer in
            // initData again.
            it.setLifecycleOwner(this).setOnRefreshClickListener { v -> reloadMenuOnClick(v) }
        }
        binding.srlMain.let {
            it.setReboundDuration(150)
            it.setOnRefreshListener { refreshLayout ->
                refreshCurrentContent(refreshLayout)
            }
        }

        TabEvent.observeTab(this, binding.miMenu, binding.vpContent, "compare")
    }

    /**
     * Restores the search view to wrap-content height, undoing the fixed 70 dp height that
     * initSearchViews sets when the guide preference is off.
     */
    fun resetLayout() {
        mBinding?.let {
            it.svTopScroll.let { v ->
                val params = v.layoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                v.layoutParams = params
            }
        }
    }

    private fun reloadMenuOnClick(v: View) {
        mViewModel.loadMenuData()
    }

    /**
     * Finds the page at the pager's current index and asks its list view model to reload. The
     * refresh indicator is stopped later by the mRefreshUI observer, not here.
     */
    private fun refreshCurrentContent(smartRefreshLayout: RefreshLayout) {
        val viewPager = mBinding?.vpContent ?: return
        val adapter = viewPager.adapter
        // No pager, a different adapter type or zero pages returns without refreshing, and
        // uiStateReport is not reset in those cases.
        if (adapter !is FragmentStateAdapter) {
            return
        }
        val count = adapter.itemCount
        if (count <= 0) {
            return
        }
        val currentIndex = viewPager.currentItem
        // getContentModel yields a model only when this fragment is an added
        // CompareContentFragment; otherwise nothing is refreshed.
        val fragment = adapter.createFragment(currentIndex)
        getContentModel(fragment)?.refreshData()
        uiStateReport = 0
    }

    /**
     * Returns the hosting activity as the view model store owner.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return requireActivity()
    }

    override fun initData() {
        super.initData()
        // Banner data holds both the top logo and the banner, so one success draws both.
        mViewModel.mBannerBean.observeState(this) {
            onSuccess {
                mBinding?.let {
                    initTopLogoView(it, mViewModel.getTopLogoBean())
                    initBannerView(it, mViewModel.getBannerBean())
                }
            }
        }

        mViewModel.mMenuBean.observeState(this) {
            onSuccess {
                mBinding?.let { binding ->
                    binding.ivTopLogo.visibility = View.INVISIBLE
                    binding.ivBanner.visibility = View.GONE
                    binding.miMenu.visibility = View.VISIBLE
                    binding.vpContent.visibility = View.VISIBLE
                    binding.vHint.dismiss()

                    metadataList = it.metadata?.toMutableList()

                    val menuList = it.metadata
                    // A null or empty menu falls back to the placeholder indicator and a one-page
                    // pager, and the banner is not requested.
                    if (menuList.isNullOrEmpty()) {
                        initLoadingView(binding)
                        return@onSuccess
                    }
                    val fragmentList = ArrayList<Fragment>()
                    // Each entry gets its own page with id, value, index and is_support_refresh
                    // set to true. For example, three entries give pages with index 0, 1 and 2.
                    // initBannerView later sets the flag to false when a banner shows.
                    menuList.forEachIndexed { index, metadata ->
                        val args = Bundle()
                        args.putString("id", metadata.id)
                        args.putString("value", metadata.value)
                        args.putInt("index", index)
                        args.putBoolean("is_support_refresh", true)

                        val fragment = CompareContentFragment()
                        fragment.arguments = args
                        fragmentList.add(fragment)
                    }
                    initViewPager(binding, menuList, fragmentList)
                    // The banner is requested only when the "show_privacy_dialog" preference is
                    // true and the menu was not empty.
                    if (PreferencesUtil.getBoole("show_privacy_dialog")) {
                        mViewModel.loadBannerData()
                    }
                }
            }
            // An empty result shows the no-data hint; an exception shows the no-network hint with
            // the throwable.
            onEmpty {
                mBinding?.let {
                    showError(it, null)
                }
            }
            onException { throwable ->
                mBinding?.let {
                    showError(it, throwable)
                }
            }
        }
        mViewModel.mRefreshUI.observe(this) {
            // Pull-to-refresh stays enabled only while the view model reports that the banner is
            // shown, and the running refresh animation is finished either way.
            mBinding?.srlMain?.setEnableRefresh(mViewModel.isShowBanner())
            mBinding?.srlMain?.finishRefresh()
        }

        mViewModel.mShowLineUI.observe(this) {
            mBinding?.vLineMenu?.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }

        mViewModel.loadMenuData()
    }

    /**
     * Hides the logo when the bean or its inner info is null or invalid. Otherwise Glide loads the
     * icon. On failure the logo stays hidden. On success it becomes visible and clickable, and its
     * exposure is reported and tracked. Both callbacks return false, so Glide still applies its
     * normal target handling.
     */
    fun initTopLogoView(binding: FragmentCompareBinding, topLogoInfo: TopLogoInfoBean?) {
        val topLogoBean = topLogoInfo?.topLogoInfo
        if (topLogoInfo == null || topLogoBean == null || topLogoBean.isInvalid()) {
            binding.ivTopLogo.visibility = View.INVISIBLE
            return
        }
        GlideUtils.loadImage(
            binding.ivTopLogo,
            topLogoBean.icon,
            object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.ivTopLogo.visibility = View.INVISIBLE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.ivTopLogo.visibility = View.VISIBLE
                    val buttonEnum = ButtonEnum.BTN_MAIN_TOP_LOGO
                    binding.ivTopLogo.setOnClickListener(
                        OnActivityClickListener(topLogoBean.toAppInfosBean(), buttonEnum.id, pageType().pageId, tabId())
                    )
                    ReportManager.reportPageUI(
                        pageType().pageId, tabId(), "",
                        buttonEnum.id, "", "", ""
                    )
                    TrackUtils.exposeTrack(topLogoInfo.tracks)
                    return false
                }

            }
        )
    }

    fun initBannerView(binding: FragmentCompareBinding, bannerInfo: BannerInfoBean?) {
        // Only the first banner entry is used; a null or empty list hides the banner.
        val activityBean: ActivityBean? =
            bannerInfo?.bannerInfos?.let { if (it.isNotEmpty()) it[0] else null }
        if (bannerInfo == null || activityBean == null || activityBean.isInvalid()) {
            binding.ivBanner.visibility = View.GONE
            return
        }
        GlideUtils.loadImage(binding.ivBanner, activityBean.icon, object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                binding.ivBanner.visibility = View.GONE
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                binding.ivBanner.visibility = View.VISIBLE
                binding.ivBanner.setOnClickListener(
                    OnActivityClickListener(
                        activityBean.toAppInfosBean(), ButtonEnum.BTN_MAIN_BANNER.id, pageType().pageId, tabId()
                    )
                )
                // Once a banner shows, every page in a MainPagerAdapter gets is_support_refresh
                // set to false. Only CompareContentFragment pages are told to re-read it; other
                // page types just have the argument changed.
                binding.let {
                    val adapter = it.vpContent.adapter
                    if (adapter == null || adapter !is MainPagerAdapter) {
                        return@let
                    }
                    adapter.list.forEach { fg ->
                        fg.arguments?.apply {
                            putBoolean("is_support_refresh", false)
                            if (fg is CompareContentFragment) {
                                fg.updateSupportRefresh()
                            }
                        }
                    }
                }

                // Signals the view model that the refresh is done, after the pages have been
                // switched away from their own refresh.
                mViewModel.finishRefresh()
                ReportManager.reportPageUI(
                    pageType().pageId, tabId(), "",
                    ButtonEnum.BTN_MAIN_BANNER.id, "", "", ""
                )
                TrackUtils.exposeTrack(bannerInfo.tracks)
                return false
            }
        })
    }

    /**
     * Installs a placeholder indicator with 4 loading items and a one-page pager. Each is created
     * only if none is set, so a real indicator or adapter already in place is kept.
     */
    fun initLoadingView(binding: FragmentCompareBinding) {
        if (binding.miMenu.navigator == null) {
            val commonNavigator = CommonNavigator(requireActivity())
            val padding = DpTool.dp2px(6, requireActivity())
            commonNavigator.isAdjustMode = true
            commonNavigator.leftPadding = padding
            commonNavigator.rightPadding = padding
            commonNavigator.adapter =
                NavigatorLoadingAdapter(4, R.drawable.shape_loading_light_bg_radius_xs)
            binding.miMenu.navigator = commonNavigator;
        }
        if (binding.vpContent.adapter == null) {
            val loadingFragments: List<Fragment> =
                listOf(CompareContentFragment())
            val adapter =
                MainPagerAdapter(this, loadingFragments)
            binding.vpContent.adapter = adapter
        }
    }

    /**
     * Hides all content and shows the hint. A null throwable means no data; any throwable means a
     * network error.
     */
    fun showError(binding: FragmentCompareBinding, throwable: Throwable?) {
        binding.ivTopLogo.visibility = View.INVISIBLE
        binding.ivBanner.visibility = View.GONE
        binding.miMenu.visibility = View.INVISIBLE
        binding.vpContent.visibility = View.INVISIBLE
        binding.vHint.let { netHintView ->
            if (throwable == null) {
                netHintView.showNoData()
            } else {
                netHintView.showNoNet(throwable)
            }
        }
    }

    fun initSearchViews(topScroll: CompareSearchView?) {
        if (topScroll != null) {
            // With "show_guide_dialog" on, a tap goes through the privacy check before
            // SearchActivity opens. The activity hosts CompareSearchContentFragment, and the tap
            // is reported as the discount search button.
            if (PreferencesUtil.getBoole("show_guide_dialog")) {
                topScroll.setOnClickListener(object : OnPrivacyCheckClickListener() {
                    override fun onPrivacyAgree(v: View?) {
                        SDKUtils.isInputShow = true
                        val intent = Intent(requireActivity(), SearchActivity::class.java)
                        intent.putExtra("fragment_name", CompareSearchContentFragment::class.java.name)
                        startActivity(intent)
                        val buttonEnum = ButtonEnum.SEARCH_BUTTON_DISCOUNT
                        ReportManager.reportFunctionClick(
                            buttonEnum.id, null, null,
                            null, null, null, null, null,
                            null, null, null, null, null, pageType().pageId,
                            tabId(), null, null, null, null, null,
                            null
                        )
                    }
                })
            } else {
                // With the guide preference off, no click handler is set and the search view gets
                // a fixed 70 dp height.
                mBinding?.let {
                    val params = it.svTopScroll.layoutParams
                    params.height = DpTool.dp2px(70, requireActivity())
                    it.svTopScroll.layoutParams = params
                }
            }
        }
    }

    /**
     * Maps the tab position to its metadata value, then to a page type by English name. A value
     * with no matching page type records nothing, and pos must be within metadataList.
     */
    override fun accurateTabExpose(pos: Int) {
        val metadata = metadataList?.get(pos)
        val pageType = PageTypeEnum.findByNameEng(metadata?.value)
        val buttonReport = pageType?.pageId
        if (buttonReport != null) {
            if (!tabReportList.contains(buttonReport)) {
                tabReportList.add(buttonReport)
            }
        }
    }

    /**
     * Reports a click on a feed item, passing the package name only when the item is an
     * AppInfosBean.
     */
    override fun <T> feedsbClick(pos: Int, data: T) {
        val buttonEnum = ButtonEnum.MAIN_DISCOUNT_APPNAME
        ReportManager.reportFunctionClick(
            buttonEnum.id, null, null,
            null, null, null, null, null,
            null, if (data is AppInfosBean) data.appPkg else null, null, null, null, pageType().pageId,
            tabId(), null, null, null, null, null,
            null
        )
    }

    override fun <T> feedsbExpose(data: MutableList<out T>) {
        if (uiStateReport == 0) {
            val buttonEnum = ButtonEnum.MAIN_DISCOUNT_APPNAME
            val feeds = appendAppNames(data)
            ReportManager.reportPageUI(
                pageType().pageId, tabId(), "",
                buttonEnum.id, "", feeds, ""
            )
            uiStateReport++
        }
    }

    /**
     * Joins package names with ", ". Separators depend only on the index, so entries that are not
     * AppInfosBean leave empty slots. For example, [app "a", other, app "b"] gives "a, , b".
     */
    private fun <T> appendAppNames(list: List<T?>): String {
        val builder = StringBuilder()
        list.forEachIndexed { index, t ->
            if (index > 0) {
                builder.append(", ")
            }
            (t as? AppInfosBean)?.let { builder.append(it.appPkg) }
        }
        return builder.toString()
    }

    /**
     * Attaches a NavigatorReportHelper to the indicator's view tree, with this fragment as the tab
     * exposure callback.
     */
    private fun commonNavigatorObserver(commonNavigator: CommonNavigator?) {
        commonNavigator?.let {
            NavigatorReportHelper().apply {
                setOnViewTreeObserver(it, this@CompareFragment)
            }
        }
    }

    private fun getContentModel(fragment: Fragment): BaseListViewModel<*>? {
        return if (fragment is CompareContentFragment && fragment.isAdded) {
            ViewModelProvider(fragment)[CompareContentModel::class.java]
        } else null
    }

    /**
     * Sets the offscreen limit to the page count, so with 5 tabs the limit is 5. The caller only
     * gets here with at least one entry, which matters because ViewPager2 rejects a limit of 0.
     */
    fun initViewPager(mBinding: FragmentCompareBinding, metadata: List<MetadataBean>, fragments: List<Fragment>) {
        mBinding.vpContent.adapter = MainPagerAdapter(this, fragments)
        val pagerSize = metadata.size
        mBinding.vpContent.offscreenPageLimit = pagerSize

        val commonNavigator = CommonNavigator(requireActivity())
        val padding = DpTool.dp2px(6, requireActivity())
        commonNavigator.leftPadding = padding
        commonNavigator.rightPadding = padding
        commonNavigator.adapter = DiscountNavigatorAdapter(
            this,
            mBinding.vpContent, metadata
        )
        mBinding.miMenu.navigator = commonNavigator
        ViewPager2Helper.bind(mBinding.miMenu, mBinding.vpContent)
        commonNavigatorObserver(commonNavigator)
    }

    override fun onDestroy() {
        // Clears the refresh listener so the layout no longer calls back into this fragment.
        mBinding?.srlMain?.setOnRefreshListener(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding?.let {
            // Unbinds the indicator from the pager once the view is gone.
            ViewPager2Helper.unbind(it.miMenu, it.vpContent)
        }
    }

    override fun onPause() {
        super.onPause()
        // Sends only the tab ids not yet reported. For example, with recorded [p1, p2, p3] and
        // sent [p1], the remainder [p2, p3] becomes "p2, p3" in the last report field, and both
        // are then marked as sent.
        val updateList = tabReportList.minus(tabReportPostOk.toSet())
        if (updateList.isNotEmpty()) {
            val updateValue = updateList.toString()
            // drop the surrounding brackets of the list's string form
            val dataList = updateValue.substring(1, updateValue.length - 1)
            ReportManager.reportPageUI(
                pageType().pageId, tabId(), "",
                "", "", "", dataList
            )
            tabReportPostOk.addAll(updateList)
        }
        // Pending tracking tasks are cancelled on every pause, after the tab report.
        TrackUtils.cancelAllTask()
    }
}
