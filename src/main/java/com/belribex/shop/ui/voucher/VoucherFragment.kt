/*
 * Builds the voucher tab screen: two coupon cards, a grid of operation items and a pager of coupon
 * lists under a tab indicator. bindView creates the view binding by looking up each view by hand,
 * and initView sets up the grid, the pull-to-refresh and the retry hint. initData then observes
 * several view-model states before it calls loadData: a menu result builds the tabs and pages, a
 * coupon result fills the cards, and errors may swap in the no-network layout. Counter fields keep
 * the first delivery of some states from reporting exposure. Card clicks open a deep link or an H5
 * page and are reported by coupon source.
 */
package com.belribex.shop.ui.voucher

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.belribex.shop.adapter.NavigatorLoadingAdapter
import com.belribex.shop.adapter.TicketOperateAdapter
import com.belribex.shop.adapter.VoucherNavigatorAdapter
import com.belribex.shop.databinding.FragmentVoucherBinding
import com.belribex.shop.databinding.ItemVoucherDyLoadingBinding
import com.belribex.shop.databinding.ItemVoucherLifeLoadingBinding
import com.belribex.shop.model.VoucherContentModel
import com.belribex.shop.model.VoucherPremiumModel
import com.belribex.shop.model.VoucherViewModel
import com.belribex.shop.utils.TrackUtils
import com.fendador.apps.R
import com.fendador.browse.adapter.MainPagerAdapter
import com.fendador.browse.base.BaseVMFragment
import com.fendador.browse.bean.AppInfosBean
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.MetadataBean
import com.fendador.browse.event.TabEvent
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.listener.ScaleTouchListener
import com.fendador.browse.model.BaseListViewModel
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.ObusTabExposeImpl
import com.fendador.browse.utils.DeviceUtil
import com.fendador.browse.utils.DpTool
import com.fendador.browse.utils.PackageUtils
import com.fendador.browse.utils.PreferencesUtil
import com.fendador.browse.utils.SDKUtils
import com.fendador.browse.utils.StatusBarUtils
import com.fendador.browse.utils.ToastUtil
import com.fendador.browse.utils.ViewPager2Helper
import com.fendador.browse.widget.MySmartRefreshLayout
import com.fendador.browse.widget.NetHintView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import kotlin.jvm.internal.Ref

class VoucherFragment : BaseVMFragment<FragmentVoucherBinding, VoucherViewModel>(), ObusTabExposeImpl {
    /**
     * Stays 0 until the first operation result arrives. That value goes to TicketOperateAdapter,
     * and the field is then set to 1 for every later delivery.
     */
    var mOperationBeanTag = 0
    /**
     * Counts coupon deliveries that held coupons. addLeftView and addRightView report exposure
     * only while it is nonzero, and initData increments it after those calls, so the first
     * delivery reports nothing and later ones do.
     */
    var mTicketLifeBeanTag = 0
    var mTicketDyTypeBeanTag = 0

    val voucherFragmentReportList: MutableList<String> = ArrayList()


    /**
     * Fills the left card from coupons[0]. A null title or button name leaves the current text in
     * place. The click goes through OnPrivacyCheckClickListener, and only its onPrivacyAgree
     * callback opens the coupon and sends the click reports, with position 0.
     */
    private fun addLeftView(data: DataBean, binding: FragmentVoucherBinding) {
        data.coupons?.get(0)?.title?.let { binding.titleText.text = it }
        data.coupons?.get(0)?.buttonName?.let { binding.priceText.text = it }
        binding.priceText.setOnTouchListener(ScaleTouchListener())
        // The source string picks the report id in reportAction; a source other than the two it
        // matches is not reported.
        val appName = data.coupons?.get(0)?.source
        val clickListener = object : OnPrivacyCheckClickListener() {
            override fun onPrivacyAgree(view: View?) {
                openDp(binding.root.context, data)
                reportFunClick(appName, 0)

                TrackUtils.clickTrack(data.coupons?.get(0)?.tracks)
            }
        }
        binding.priceText.setOnClickListener(clickListener)

        // Only the first material's image is loaded. Glide is tied to the activity, not the
        // fragment view.
        data.coupons?.get(0)?.mats?.firstOrNull()?.url?.let { url ->
            Glide.with(requireActivity())
                .load(url)
                .into(binding.firstImage)
        }


        if (this@VoucherFragment.mTicketLifeBeanTag != 0) {
            reportVocheUiExpose(appName, 0)
            TrackUtils.exposeTrack(data.coupons?.get(0)?.tracks)
        }
    }

    /**
     * Mirrors addLeftView for coupons[1] at position 1. initData calls it only when the size is
     * not 1, because get(1) on a one-item list would throw.
     */
    private fun addRightView(data: DataBean, binding: FragmentVoucherBinding) {
        data.coupons?.get(1)?.title?.let { binding.subtitleText.text = it }
        data.coupons?.get(1)?.buttonName?.let { binding.originalPriceText.text = it }
        binding.originalPriceText.setOnTouchListener(ScaleTouchListener())

        val appName = data.coupons?.get(1)?.source
        val clickListener = object : OnPrivacyCheckClickListener() {
            override fun onPrivacyAgree(view: View?) {
                // isDefault = true makes openDp read coupons[1] instead of coupons[0].
                openDp(binding.root.context, data, true)
                reportFunClick(appName, 1)

                TrackUtils.clickTrack(data.coupons?.get(1)?.tracks)
            }
        }
        binding.originalPriceText.setOnClickListener(clickListener)

        data.coupons?.get(1)?.mats?.firstOrNull()?.url?.let { url ->
            Glide.with(requireActivity())
                .load(url)
                .into(binding.secondImage)
        }


        // Same gate as the left card, so both cards report exposure together from the second
        // delivery on.
        if (mTicketLifeBeanTag != 0) {
            reportVocheUiExpose(appName, 1)
            TrackUtils.exposeTrack(data.coupons?.get(1)?.tracks)
        }

    }


    /**
     * Maps a pager page to the list view model scoped to that page, so refreshData reloads that
     * page's own list. It returns null for a fragment that is not added or is of another type, and
     * the refresh then skips the list reload.
     */
    private fun getContentModel(fragment: Fragment?): BaseListViewModel<*>? {
        if (fragment is VoucherPremiumFragment && fragment.isAdded) {
            return ViewModelProvider(fragment)[VoucherPremiumModel::class.java]
        }
        if (fragment is VoucherContentFragment && fragment.isAdded) {
            return ViewModelProvider(fragment)[VoucherContentModel::class.java]
        }
        return null
    }

    /**
     * Placeholder state used when the menu is empty or its request fails: loading-style tab titles
     * and one content page created without arguments.
     */
    private fun initLoadingView(binding: FragmentVoucherBinding) {
        // tab初始化
        val commonNavigator = CommonNavigator(requireActivity())
        val paddingH = DpTool.dp2px(6, requireActivity())

        commonNavigator.isAdjustMode = true
        commonNavigator.leftPadding = paddingH
        commonNavigator.rightPadding = paddingH
        // Four placeholder titles share one loading background drawable.
        commonNavigator.adapter = NavigatorLoadingAdapter(4, R.drawable.shape_loading_light_bg_radius_xs)
        binding.miMenu.navigator = commonNavigator

        binding.vpContent.adapter = MainPagerAdapter(this, listOf(VoucherContentFragment()))
    }

    /**
     * list and fragmentList are parallel, so title i selects page i. initData builds both from the
     * same menu with mapIndexed, which keeps their sizes equal.
     */
    private fun initViewPager(binding: FragmentVoucherBinding, list: List<MetadataBean>, fragmentList: List<Fragment>) {
        binding.vpContent.adapter = MainPagerAdapter(this, fragmentList)

        val pagerCount = list.size
        // Keeps every page alive once it is created. Callers pass only non-empty lists, because
        // ViewPager2 rejects a limit of 0.
        binding.vpContent.offscreenPageLimit = pagerCount


        val commonNavigator = CommonNavigator(requireActivity())
        val mPagerTitleAdapter = VoucherNavigatorAdapter(this, binding.vpContent, list)

        // The first title view is used only for its paint, to measure all titles joined together.
        // This assumes every title uses the same text size.
        val mTitleView = mPagerTitleAdapter.getTitleView(requireActivity(), 0)
        val titleNameStringBuffer = StringBuilder()
        for (item in list) {
            titleNameStringBuffer.append(item.name)
        }

        val layoutParams = binding.miMenu.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        var paddingH = DpTool.dp2px(6, requireActivity())
        if (mTitleView is SimplePagerTitleView) {
            val textWidth = mTitleView.paint.measureText(titleNameStringBuffer.toString()).toInt()
            // Example: device width 1080, text width 480, 4 tabs gives (1080-480)/5/2 = 60 px.
            // Each title then gets 60 px on each side and the navigator 60 px at each end, which
            // fills exactly 1080. If the result is 8 dp or less, the indicator stays match_parent
            // with 6 dp padding.
            val paddingLeft =
                ((DeviceUtil.deviceWidth - textWidth) / (list.size + 1f) / 2).toInt()
            if (paddingLeft > DpTool.dp2px(8, requireActivity())) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                mPagerTitleAdapter.paddingH = paddingLeft
                paddingH = paddingLeft
            }
        }
        binding.miMenu.layoutParams = layoutParams

        commonNavigator.leftPadding = paddingH
        commonNavigator.rightPadding = paddingH
        // Tab exposures come back through tabExpose below.
        mPagerTitleAdapter.setObusTabExposeListener(this@VoucherFragment)
        commonNavigator.adapter = mPagerTitleAdapter
        binding.miMenu.navigator = commonNavigator

        // Links indicator and pager selection. onDestroyView undoes this link.
        ViewPager2Helper.bind(binding.miMenu, binding.vpContent)
    }

    /**
     * One list page per sub-tab: the selected-coupons tab (jxhq) gets the premium coupon list, each
     * platform tab its coupon products.
     */
    private fun createPage(bean: MetadataBean, index: Int): Fragment {
        val page = if (bean.value == PageTypeEnum.VOUCHER_TAB_FG_JXHQ.nameEng) VoucherPremiumFragment() else VoucherContentFragment()
        page.arguments = Bundle().apply {
            putString("id", bean.id)
            putString("value", bean.value)
            // index is the tab's position in the menu, which is also the page's position in the
            // pager.
            putInt("index", index)
        }
        return page
    }

    /**
     * Opens a coupon's target. With no deep link it goes to the H5 page. With a deep link but no
     * package name it shows a failure toast and stops. Otherwise it passes the assembled
     * AppInfosBean to goDeepLink.
     */
    internal fun openDp(context: Context, data: DataBean, isDefault: Boolean = false) {
        // isDefault false reads coupons[0] (left card); true reads coupons[1] (right card).
        val dataCoupons = data.coupons?.get(if (isDefault) 1 else 0)

        val appInfo = dataCoupons?.appInfo
        val bean = AppInfosBean(
            appInfo?.appPkg,
            appInfo?.appName,
            appInfo?.iconUrl,
            appInfo?.h5,
            dataCoupons?.href?.deeplink
        )
        if (bean.deeplink.isNullOrEmpty()) {
            PackageUtils.goH5(context, bean.h5)
        } else {
            if (bean.appPkg.isNullOrEmpty()) {
                ToastUtil.showShort(resources.getString(R.string.hint_fail_load))
                return
            }
            PackageUtils.goDeepLink(context, bean, null, true, "207835_2020752_2020770_2020819")
        }
    }

    /**
     * Calls action with one of two ids, chosen by matching the source against two fixed strings. A
     * null or unmatched source calls nothing, so that coupon is not reported.
     */
    private fun reportAction(
        source: String?,
        index: Int,
        meituanId: String,
        elmId: String,
        action: (String, Int) -> Unit
    ) {
        when (source) {
            "美团" -> action(meituanId, index)
            "饿了么" -> action(elmId, index)
        }
    }

    /**
     * Click report for a card. position is the card index as text (0 left, 1 right), and page and
     * tab ids come from pageType and tabId.
     */
    private fun reportFunClick(source: String?, index: Int) {
        reportAction(source, index, ButtonEnum.VOUCHER_MEITUAN_RED_ID.id, ButtonEnum.VOUCHER_ELM_RED_ID.id) { id, idx ->
            ReportManager.reportFunctionClick(
                id = id,
                position = idx.toString(),
                pageId = this.pageType().pageId,
                tabId = this.tabId()
            )
        }
    }

    /**
     * Exposure counterpart of reportFunClick with the same id selection. It is only reached
     * through the mTicketLifeBeanTag gate in the card builders.
     */
    private fun reportVocheUiExpose(source: String?, index: Int) {
        reportAction(source, index, ButtonEnum.VOUCHER_MEITUAN_RED_ID.id, ButtonEnum.VOUCHER_ELM_RED_ID.id) { id, idx ->
            ReportManager.reportVoucherUIExpose(
                uiId = id,
                position = idx.toString(),
                pageId = this.pageType().pageId,
                tabId = this.tabId()
            )
        }
    }

    private fun showNotDate(throwable: Throwable?) {
        // The error layout replaces the content only when both loading placeholders are still
        // visible and the first entry's source is empty. Index 0 of appInfosBeanList is read
        // directly, so an empty list throws.
        if (mBinding?.lifeLoadingBinding?.root?.visibility == View.VISIBLE &&
            mBinding?.dyLoadingBinding?.root?.visibility == View.VISIBLE &&
            mViewModel.getAppInfosBeanList()[0].source == ""
        ) {
            // Hides the list and buttons and shows the error area. The hint's refresh button, set
            // in initView, reruns loadData.
            mBinding?.refreshLayout?.visibility = View.GONE
            mBinding?.buttonLayout?.visibility = View.GONE
            mBinding?.thirdLayout?.visibility = View.VISIBLE
            mBinding?.netHintView?.showNoNet(throwable)
        }
    }

    /**
     * Supplies the activity as the view model store owner. A model from it lives as long as the
     * activity, not as long as this fragment or its view.
     */
    override fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return requireActivity()
    }

    /**
     * Registers every observer first and calls loadData last, so the requests it starts have
     * observers in place.
     */
    override fun initData() {
        super.initData()
        //运营数据
        mViewModel.mOperationBean.observeState(this) {
            onSuccess {
                // The banner coupons fill the operation row; the first delivery reports no exposure.
                mBinding?.recyclerView?.adapter = TicketOperateAdapter(this@VoucherFragment, mViewModel.getAppInfosBeanList().toMutableList(), mOperationBeanTag)
                mOperationBeanTag = 1
            }
            onException {
            }
        }
        var lastClickTimeUpdate = 0L
        mViewModel.mMenuBean.observeState(this) {
            onSuccess {
                lastClickTimeUpdate = System.currentTimeMillis()
                // A null or empty metadata list falls back to placeholders. Otherwise each entry
                // gets a titled tab and a page made by createPage.
                val menuList = it.metadata
                mBinding?.let { binding ->
                    if (menuList.isNullOrEmpty()) initLoadingView(binding)
                    else initViewPager(binding, menuList, menuList.mapIndexed { index, bean -> createPage(bean, index) })
                }
            }
            // An exception may show the error layout, through showNotDate's conditions. A plain
            // failure only restores the placeholder tabs.
            onException {
                showNotDate(it)
            }
            onFailed {
                mBinding?.let { binding -> initLoadingView(binding) }
            }
        }
        mViewModel.mTicketLifeBean.observeState(this) {
            onSuccess { data ->
                mBinding?.let { binding ->
                    if (data != null && data.coupons?.isEmpty() != true) {
                        addLeftView(data, binding)
                        // Example: one coupon fills only the left card; two or more fill both. A
                        // null list also reaches here, since null size is not 1.
                        if (data.coupons?.size != 1) addRightView(data, binding)
                        // The cards replace their placeholder once coupons arrive; later deliveries report exposure.
                        if (!data.coupons.isNullOrEmpty()) {
                            binding.lifeLoadingBinding.root.visibility = View.GONE
                            mTicketLifeBeanTag++
                        }
                    }
                }
            }
            onException {
                showNotDate(it)
            }
            onFailed {
                showNotDate(null)
            }
        }
        mViewModel.mTicketDyTypeBean.observeState(this) {
            // Success, exception and failure each go to their own handler class. Exception and
            // failure then also try the error layout.
            onSuccess(VoucherFillAction(this@VoucherFragment))
            onException {
                VoucherErrorHandler(this@VoucherFragment)(it)
                showNotDate(it)
            }
            onFailed { code, message ->
                VoucherFailureHandler(this@VoucherFragment)(code, message)
                showNotDate(null)
            }
        }


        // A shared mutable holder passed by reference. Anything VoucherStateHandler stores in it
        // survives between failure deliveries.
        val lastClickTime = Ref.LongRef()
        mViewModel.checkUpdateBean.observeState(this) {
            onSuccess {
                VoucherGuideHandler(this@VoucherFragment)(it)
                // After a successful update check, the operation request may be sent, subject to
                // the flags in requestOperationData.
                requestOperationData()
            }
            onException {
                VoucherGuideErrorHandler(this@VoucherFragment)(it)
                showNotDate(it)
            }
            onFailed(VoucherStateHandler(lastClickTime, this, this@VoucherFragment))
        }
        // Ends a pull-to-refresh and turns pulling back on.
        mViewModel.mRefreshUI.observe(this, VoucherObserverAdapter {
            mBinding?.refreshLayout?.setEnableRefresh(true)
            mBinding?.refreshLayout?.finishRefresh()
        })

        mViewModel.mShowLineUI.observe(this) {
            // INVISIBLE keeps the divider's space in the layout, so showing and hiding it does not
            // shift content.
            mBinding?.dividerView?.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }

        mViewModel.operationBean.observeState(this) {
            onSuccess {
                // The layout is adjusted before the handler runs.
                resetLayout()
                VoucherOperationHandler(this@VoucherFragment)(it)
            }
            onException(VoucherOperationErrorHandler)
        }

        mViewModel.loadData()
    }

    override fun onDestroy() {
        // Drops the refresh lambda, which captures this fragment, before the fragment is
        // destroyed.
        mBinding?.refreshLayout?.setOnRefreshListener(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the bind in initViewPager.
        mBinding?.let { bd ->
            ViewPager2Helper.unbind(bd.miMenu, bd.vpContent)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops pending tracking tasks whenever the page leaves the foreground.
        TrackUtils.cancelAllTask()
    }

    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.MAIN_TICKET_FRAGMENT
    }

    /**
     * Requests the operation data only if the stored flag show_privacy_dialog is true and the
     * SDKUtils flag is set. It then clears the SDKUtils flag, so repeat calls do nothing until
     * that flag is set again.
     */
    fun requestOperationData() {
        if (PreferencesUtil.getBoole("show_privacy_dialog")) {
            if (SDKUtils.isrequestOperationDialog) {
                mViewModel.requestOperation()
                SDKUtils.isrequestOperationDialog = false
            }
        }
    }

    /**
     * Tightens the header: fourthLayout is pulled up 20 dp with zero padding, and constraintLayout
     * gets a fixed 40 dp height with 12 dp top padding. The isAdded check matters because
     * requireActivity throws on a detached fragment.
     */
    fun resetLayout() {
        if (isAdded) {
            val context = requireActivity()
            val params = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
                0,
                DpTool.dp2px(-20, context), 0, 0
            )
            mBinding?.fourthLayout?.setPadding(
                0, 0, 0, 0
            )
            mBinding?.fourthLayout?.layoutParams = params
            mBinding?.constraintLayout?.layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DpTool.dp2px(40, context)
            )
            mBinding?.constraintLayout?.setPadding(
                0, DpTool.dp2px(12, context), 0, 0
            )
        }
    }

    override fun <T> tabClick(pos: Int, data: T) {
        //nothing
    }

    /**
     * The cast throws ClassCastException for anything but MetadataBean. The reported title is the
     * tab's name, and its position is the tab index.
     */
    override fun <T> tabExpose(pos: Int, data: T) {
        data as MetadataBean

        ReportManager.reportVoucherUIExpose(
            tabId = tabId(),
            pageId = pageType().pageId,
            position = pos.toString(),
            uiId = ButtonEnum.VOUCHER_TAB_ID.id,
            title = data.name
        )
    }

    override fun tabId(): String? {
        return ButtonEnum.TICKET_TAB.id
    }

    override fun viewModelClass(): Class<VoucherViewModel> {
        return VoucherViewModel::class.java
    }

    /**
     * Inflates without attaching to the container and builds the binding in bindView, not through
     * the generated inflate.
     */
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentVoucherBinding {
        val rootView = inflater.inflate(R.layout.fragment_voucher, container, false)
        return bindView(rootView)
    }

    /**
     * Looks up every view, so a missing id fails here with its resource name. Some looked-up views
     * are not passed on, so their lookup only checks that they exist.
     */
    private fun bindView(rootView: View): FragmentVoucherBinding {
        val abl_scroll = findRequiredView<AppBarLayout>(rootView, R.id.abl_scroll)
        val cl_main = findRequiredView<CoordinatorLayout>(rootView, R.id.cl_main)
        val cl_menu = findRequiredView<ConstraintLayout>(rootView, R.id.cl_menu)
        val collapsing = findRequiredView<CollapsingToolbarLayout>(rootView, R.id.collapsing)
        val fl_center = findRequiredView<FrameLayout>(rootView, R.id.fl_center)
        val fl_content = findRequiredView<LinearLayoutCompat>(rootView, R.id.fl_content)
        val ll_active_bg = findRequiredView<LinearLayoutCompat>(rootView, R.id.ll_active_bg)
        val ll_bar = findRequiredView<LinearLayoutCompat>(rootView, R.id.ll_bar)
        val ll_error = findRequiredView<LinearLayout>(rootView, R.id.ll_error)
        val ll_heigh_guide = findRequiredView<LinearLayoutCompat>(rootView, R.id.ll_heigh_guide)
        val ll_life_content = findRequiredView<LinearLayoutCompat>(rootView, R.id.ll_life_content)
        val ll_ticket_bottom = findRequiredView<LinearLayoutCompat>(rootView, R.id.ll_ticket_bottom)
        val mi_menu = findRequiredView<MagicIndicator>(rootView, R.id.mi_menu)

        var rel_dy_loading = findRequiredView<View>(rootView, R.id.rel_dy_loading)
        // The inner lookups run against the included loading layout, not the root.
        val dyLoadingBinding = rel_dy_loading.run {
            val v_title0 = findRequiredView<View>(this, R.id.v_title0)
            val v_title1 = findRequiredView<View>(this, R.id.v_title1)

            // The included layout's root must be a FrameLayout, or this cast throws.
            ItemVoucherDyLoadingBinding(this as FrameLayout)
        }

        var rel_life_loading = findRequiredView<View>(rootView, R.id.rel_life_loading)
        val lifeLoadingBinding = rel_life_loading.run {
            val v_titles = findRequiredView<View>(this, R.id.v_titles)

            // This included layout's root must be a RelativeLayout.
            ItemVoucherLifeLoadingBinding(this as RelativeLayout)
        }

        val rel_open_dy = findRequiredView<RelativeLayout>(rootView, R.id.rel_open_dy)
        val rel_right = findRequiredView<RelativeLayout>(rootView, R.id.rel_right)
        val rv_operate = findRequiredView<RecyclerView>(rootView, R.id.rv_operate)
        val ticket_life_left = findRequiredView<AppCompatImageView>(rootView, R.id.ticket_life_left)
        val ticket_life_right = findRequiredView<AppCompatImageView>(rootView, R.id.ticket_life_right)
        val ticket_main = findRequiredView<MySmartRefreshLayout>(rootView, R.id.ticket_main)
        val tk_left_text = findRequiredView<AppCompatTextView>(rootView, R.id.tk_left_text)
        val tk_right_text = findRequiredView<AppCompatTextView>(rootView, R.id.tk_right_text)
        val tv_buy_left = findRequiredView<AppCompatTextView>(rootView, R.id.tv_buy_left)
        val tv_buy_right = findRequiredView<AppCompatTextView>(rootView, R.id.tv_buy_right)
        val tv_life_title = findRequiredView<AppCompatTextView>(rootView, R.id.tv_life_title)
        val tv_ticket_content = findRequiredView<AppCompatTextView>(rootView, R.id.tv_ticket_content)
        val tv_ticket_title = findRequiredView<AppCompatTextView>(rootView, R.id.tv_ticket_title)
        val v_bg = findRequiredView<LinearLayoutCompat>(rootView, R.id.v_bg)
        val v_hint = findRequiredView<NetHintView>(rootView, R.id.v_hint)
        val v_line_menu = findRequiredView<View>(rootView, R.id.v_line_menu)

        // The inflated root must be a RelativeLayout.
        val rel_root = rootView as RelativeLayout
        val vp_content = findRequiredView<ViewPager2>(rootView, R.id.vp_content)

        // Arguments are positional, so this order must follow the binding constructor's parameter
        // order exactly.
        return FragmentVoucherBinding(
            rel_root,
            cl_menu,
            fl_content,
            ll_active_bg,
            ll_error,
            ll_heigh_guide,
            ll_life_content,
            mi_menu,
            dyLoadingBinding,
            lifeLoadingBinding,
            rel_open_dy,
            rel_right,
            rv_operate,
            ticket_life_left,
            ticket_life_right,
            ticket_main,
            tk_left_text,
            tk_right_text,
            tv_buy_left,
            tv_buy_right,
            tv_life_title,
            tv_ticket_content,
            tv_ticket_title,
            v_bg,
            v_hint,
            v_line_menu,
            vp_content
        )
    }

    private fun <T : View> findRequiredView(root: View, @IdRes id: Int): T {
        // Searches the descendants of root for the id. The error message carries the resource name
        // to identify the missing view.
        return ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    override fun initView(binding: FragmentVoucherBinding) {

        // Offsets the content below the status bar.
        StatusBarUtils.marginStatusBar(binding.flContent)
        // Operation items are laid out five per row.
        binding.recyclerView.layoutManager = GridLayoutManager(requireActivity(), 5)
        binding.netHintView.apply {
            setLifecycleOwner(this@VoucherFragment)
            // Retry reloads every data source, not just the one that failed.
            setOnRefreshClickListener { mViewModel.loadData() }
        }

        binding.refreshLayout.let { refreshLayout ->
            refreshLayout.setReboundDuration(150)
            // Refresh reloads the current page's list, then the two card sections whose
            // placeholders are still visible, meaning they have not yet received data. It exits
            // early with no binding, no FragmentStateAdapter or no pages.
            refreshLayout.setOnRefreshListener {
                val bind = mBinding
                if (bind == null) {
                    return@setOnRefreshListener
                }
                val viewPager = bind.vpContent
                val adapter = viewPager.adapter
                if (adapter == null || adapter !is FragmentStateAdapter) {
                    return@setOnRefreshListener
                }
                val itemCount = adapter.itemCount
                if (itemCount <= 0) {
                    return@setOnRefreshListener
                }

                val currentItem = viewPager.currentItem

                // getContentModel yields a model only when the returned fragment is added and is a
                // known page type.
                val fragment = adapter.createFragment(currentItem)


                getContentModel(fragment)?.refreshData()

                // The card placeholders are hidden once data arrives, so sections that already
                // have data are not requested again.
                if (mBinding?.lifeLoadingBinding?.root?.visibility == View.VISIBLE) {
                    mViewModel.loadinLifeData()
                }
                if (mBinding?.dyLoadingBinding?.root?.visibility == View.VISIBLE) {
                    mViewModel.getloadTicketDyTypeData()
                }
            }
        }

        TabEvent.observeTab(this, binding.miMenu, binding.vpContent, "voucher")
    }
}
