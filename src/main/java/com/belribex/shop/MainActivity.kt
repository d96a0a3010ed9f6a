/*
 * Hosts the bottom-tab pager and runs the pop-ups that follow launch in order. checkUpdate asks
 * VoucherViewModel for update data. initGuide takes that data and posts a DeferredCallback that
 * calls onInitGuideReady after layout. That shows the update dialog when the data carries one;
 * otherwise, or once the dialog is declined, it shows the two-step guide. The guide's inflated
 * pages are wired through the static companion handlers, which share mGuideStep and mGuideTabIndex
 * with showGuide.
 */
package com.belribex.shop

import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.profileinstaller.DeferredCallback
import androidx.viewpager2.widget.ViewPager2
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.model.GuidePage
import com.belribex.shop.adapter.MainNavigatorAdapter
import com.belribex.shop.base_common.baseconstant.DpConstant
import com.belribex.shop.databinding.ActivityMainBinding
import com.belribex.shop.event.BrowseModeExitEvent
import com.belribex.shop.model.CompareViewModel
import com.belribex.shop.model.MainViewModel
import com.belribex.shop.model.VoucherViewModel
import com.belribex.shop.ui.dialog.OperationDialogFragment
import com.belribex.shop.ui.dialog.UpdateDialogFragment
import com.belribex.shop.utils.JumpUtils
import com.belribex.shop.utils.TrackUtils
import com.fendador.apps.R
import com.fendador.browse.adapter.MainPagerAdapter
import com.fendador.browse.base.BaseVMActivity
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.MarketUrl
import com.fendador.browse.event.TabEvent
import com.fendador.browse.obus.ButtonEnum
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.ObusTabExposeImpl
import com.fendador.browse.receiver.NetConnectReceiver
import com.fendador.browse.utils.PackageUtils
import com.fendador.browse.utils.PreferencesUtil
import com.fendador.browse.utils.RegisterReceiverUtils
import com.fendador.browse.utils.SDKUtils
import com.fendador.browse.utils.ViewPager2Helper
import com.jeremyliao.liveeventbus.LiveEventBus
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * The tab host: the four bottom tabs, the first-run guide, the update and operation pop-ups, and
 * the dp_path=main deep links that pick a tab.
 */
class MainActivity : BaseVMActivity<ActivityMainBinding, MainViewModel>(), ObusTabExposeImpl {

    /**
     * True while the first-run guide is on screen; tab taps wait for it.
     */
    var mGuidePageShow: Boolean? = false
    /**
     * Holds which guide step is on screen: 0 for the layout that has tv_next and 1 for the other.
     * onGuideLayoutInflated sets it, and onGuideDismissClick uses it to pick the reported close
     * button.
     */
    private var mGuideStep = 0
    /**
     * The pager index that the last guide step highlights and opens. showGuide overwrites it with
     * its index argument, and initGuide passes TAB_TICKET as that argument.
     */
    private var mGuideTabIndex = TAB_TICKET
    // The tabs' no-network hints reload when the network is back.
    private val mNetConnect = NetConnectReceiver()

    companion object {
        // Index 2 in MENU_TABS order is MENU_VOUCHER, the third bottom tab.
        private const val TAB_TICKET = 2
        // switchTab turns menu_name into a pager index by its position in this list, and the guide
        // divides the indicator width by the list's size, so the list's order and length stand for
        // the pages.
        private val MENU_TABS = listOf(
            DpConstant.Value.MENU_COMPARE, DpConstant.Value.MENU_SUBSIDY,
            DpConstant.Value.MENU_VOUCHER, DpConstant.Value.MENU_MINE
        )

        /**
         * Runs once the screen is laid out: the update pop-up the data asks for, else the guide.
         */
        @JvmStatic
        fun onInitGuideReady(activity: MainActivity, item: DataBean?, index: Int) {
            // The callback is posted, so the activity can finish before it runs; in that case
            // neither the update dialog nor the guide is shown.
            if (activity.isFinishing || activity.isDestroyed) return
            // When the update dialog is shown, the guide waits for its onDisAgree instead of
            // opening now.
            if (!activity.showUpdateDialog(item, index)) {
                activity.showGuide(index)
            }
        }

        @JvmStatic
        fun onBrowseModeExit(activity: MainActivity, event: BrowseModeExitEvent) {
            // Consent was given from browsing mode: ask for the data that needs it again.
            activity.checkUpdate()
            ViewModelProvider(activity)[CompareViewModel::class.java].loadBannerData()
        }

        /**
         * The highlighted tab of the last step: open it and end the guide.
         */
        @JvmStatic
        fun onGuideClick(controller: Controller, activity: MainActivity, v: View) {
            activity.reportGuideClick(ButtonEnum.MAIN_TICKET_GUIDE_FIRST_CLICK_CLOSE)
            activity.mBinding?.viewPager?.setCurrentItem(activity.mGuideTabIndex, false)
            // Removing the guide triggers onRemoved in showGuide, which clears mGuidePageShow and
            // stores the guide as seen.
            controller.remove()
        }

        @JvmStatic
        fun onGuideDismissClick(controller: Controller, activity: MainActivity, v: View) {
            // The reported close button depends on the step: step 0 reports the first guide's
            // close, and any other step reports the ticket guide's close.
            activity.reportGuideClick(
                if (activity.mGuideStep == 0) ButtonEnum.MAIN_GUIDE_FIRST_CLICK_CLOSE
                else ButtonEnum.MAIN_TICKET_GUIDE_FIRST_CLICK_CLOSE
            )
            controller.remove()
        }

        @JvmStatic
        fun onGuideLayoutInflated(controller: Controller, activity: MainActivity, v: View) {
            val next = v.findViewById<View>(R.id.tv_next)
            // A page counts as step one exactly when its layout contains tv_next.
            activity.mGuideStep = if (next != null) 0 else 1
            next?.setOnClickListener(GuideNextClickListener(activity, controller))
            v.findViewById<View>(R.id.tv_close)?.setOnClickListener(GuideClickListener(activity, controller))
            v.findViewById<View>(R.id.v_target)?.let { target ->
                // The target covers the bottom tab the last step points at.
                val tabWidth = (activity.mBinding?.tabIndicator?.width ?: 0) / MENU_TABS.size
                target.layoutParams = target.layoutParams.apply { width = tabWidth }
                target.translationX = (tabWidth * activity.mGuideTabIndex).toFloat()
                target.setOnClickListener(GuideClickListener(controller, activity))
            }
            val shown = if (next != null) ButtonEnum.MAIN_GUIDE_FIRST_SHOW else ButtonEnum.MAIN_TICKET_GUIDE_FIRST_SHOW
            ReportManager.reportPageUI(activity.pageId, activity.tabIdBottom, buttonId = shown.id)
        }

        @JvmStatic
        fun onGuideNextClick(controller: Controller, activity: MainActivity, v: View) {
            activity.reportGuideClick(ButtonEnum.MAIN_GUIDE_FIRST_CLICK_NEXT)
            // Page indexes start at 0, so 1 is the second page added in showGuide.
            controller.showPage(1)
        }
    }

    override fun viewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.MAIN_ACTIVITY
    }

    override fun initView(binding: ActivityMainBinding) {
        val list = MainNavigatorAdapter.createMainNavigator()
        // Every tab stays alive: the voucher tab answers the update check that opens the guide.
        binding.viewPager.offscreenPageLimit = list.size - 1
        // Pages change through the bottom tabs only, which wait for the guide.
        binding.viewPager.isUserInputEnabled = false
        // Pages are built from the same navigator list as the tabs, so page positions and tab
        // positions match.
        binding.viewPager.adapter = MainPagerAdapter(this, list.map { it.fragment })
        val navigator = CommonNavigator(this)
        // Adjust mode spreads the tabs evenly across the indicator, which the guide's per-tab
        // width calculation relies on.
        navigator.isAdjustMode = true
        navigator.adapter = MainNavigatorAdapter(binding.viewPager, list).also {
            it.setObusTabExposeListener(this)
        }
        binding.tabIndicator.navigator = navigator
        ViewPager2Helper.bind(binding.tabIndicator, binding.viewPager)
        // tabIdBottom starts at the first tab's id and follows every page change; the reports send
        // it as tabId.
        tabIdBottom = MainNavigatorAdapter.getTab(0)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabIdBottom = MainNavigatorAdapter.getTab(position)
            }
        })
    }

    override fun initData() {
        @Suppress("UNCHECKED_CAST")
        LiveEventBus.get(BrowseModeExitEvent::class.java)
            .observe(this, EventObserver(this, 0) as Observer<BrowseModeExitEvent>)
        checkUpdate()
        switchTab(intent)
        mViewModel.updateShortcutsData()
        // The receiver is registered here and unregistered in onDestroy, so it lives as long as
        // the activity.
        RegisterReceiverUtils.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), mNetConnect)
    }

    override fun onDestroy() {
        unregisterReceiver(mNetConnect)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent replaces the stored intent, so later getIntent calls see the newest deep link
        // instead of the launch one.
        setIntent(intent)
        switchTab(intent)
    }

    /**
     * The voucher tab observes the answer and hands it to initGuide.
     */
    private fun checkUpdate() {
        ViewModelProvider(this)[VoucherViewModel::class.java].updateCheckData(
            PreferencesUtil.getString("expectUpgradeVersion"),
            PreferencesUtil.getString("lastExposeTime")
        )
    }

    /**
     * dp_path=main with menu_name picks the bottom tab; the tab itself picks tab_name.
     */
    private fun switchTab(intent: Intent?) {
        val uri = JumpUtils.getDpUri(intent) ?: return
        if (JumpUtils.getPath(uri) != DpConstant.Value.PATH_MAIN) return
        val menuName = uri.getQueryParameter(DpConstant.Key.MENU_NAME) ?: return
        // indexOf gives -1 for an unknown name; then no page changes, but the TabEvent is still
        // posted. For example, MENU_MINE gives index 3.
        val index = MENU_TABS.indexOf(menuName)
        if (index >= 0) {
            mBinding?.viewPager?.setCurrentItem(index, false)
        }
        // A missing tab_name is posted as an empty string.
        val tabName = uri.getQueryParameter(DpConstant.Key.TAB_NAME) ?: ""
        // Posted after layout, once the tabs observe it.
        mBinding?.root?.post {
            LiveEventBus.get(TabEvent::class.java).post(TabEvent(menuName, tabName))
        }
    }

    fun initGuide(data: DataBean?) {
        // This constructor sets DeferredCallback's type to 1, so after layout it calls
        // onInitGuideReady(this, data, 2).
        mBinding?.root?.post(DeferredCallback(this, data, TAB_TICKET))
    }

    fun initOperationBean(data: DataBean) {
        // A null at either dialogInfo level, or an invalid bean, shows nothing.
        val bean = data.dialogInfo?.dialogInfo ?: return
        if (bean.isInvalid()) return
        OperationDialogFragment.DialogBuild()
            .setCenterContent(bean.icon ?: "")
            .setListener(object : OperationDialogFragment.Companion.CpsDialogListener {
                override fun goH5() {
                    // A null or empty deeplink opens the H5 page; otherwise the deep link is
                    // followed. The click is tracked in both cases.
                    if (bean.deeplink.isNullOrEmpty()) {
                        PackageUtils.goH5(this@MainActivity, bean.h5)
                    } else {
                        PackageUtils.goDeepLink(this@MainActivity, bean.toAppInfosBean())
                    }
                    TrackUtils.clickTrack(data.dialogInfo?.tracks)
                }
            })
            .setManager(supportFragmentManager)
            .build()
            .showDialog()
    }

    /**
     * Shows the update pop-up when the data holds one and records it as shown; closing it goes on
     * to the guide. Returns false when there is none.
     */
    private fun showUpdateDialog(data: DataBean?, index: Int): Boolean {
        val info = data?.updatePopUpInfo ?: return false
        // The version and time are stored before the dialog appears, so they are recorded even if
        // it is declined, and checkUpdate sends both with the next request. A missing
        // latestVersion is stored as an empty string.
        PreferencesUtil.putString("expectUpgradeVersion", data.userInfo?.latestVersion ?: "")
        PreferencesUtil.putString("lastExposeTime", System.currentTimeMillis().toString())
        UpdateDialogFragment.DialogBuild()
            .setTitle(info.title ?: "")
            .setCenterContent(info.copywriter ?: "", info.forceUpdate)
            .setManager(supportFragmentManager)
            .setListener(object : UpdateDialogFragment.Companion.CpsDialogListener {
                override fun onAgree() {
                    // Agreeing opens the market page for this package, with the download token or
                    // an empty one.
                    PackageUtils.startMarket(
                        this@MainActivity,
                        MarketUrl.Builder().setCaller(packageName).setId(packageName)
                            .setToken(info.downloadToken ?: "").build()
                    )
                }

                override fun onDisAgree() {
                    // Declining goes on to the guide with the same tab index the callback carried.
                    showGuide(index)
                }
            })
            .build()
            .showDialog()
        return true
    }

    /**
     * The first-run guide, two steps; removing it opens every tab and privacy-checked click.
     */
    private fun showGuide(index: Int) {
        // The guide is skipped once it is stored as seen or while it is on screen; a null
        // mGuidePageShow counts as not showing.
        if (PreferencesUtil.getBoole("show_guide_dialog") || mGuidePageShow == true) return
        mGuideTabIndex = index
        // The last step uses a separate layout when SDKUtils' fold check is true.
        val lastStep = if (SDKUtils.isOPPOFoldOpen(this)) R.layout.guide_layout_item_stupe_two_fold
        else R.layout.guide_layout_item_stupe_two
        // Neither page closes on a tap elsewhere; the guide ends only when a handler removes it
        // through the controller.
        NewbieGuide.with(this)
            .addGuidePage(
                GuidePage.newInstance().setLayoutRes(R.layout.guide_layout_item_stupe_one)
                    .setEverywhereCancelable(false).setOnLayoutInflatedListener(GuideListener(this))
            )
            .addGuidePage(
                GuidePage.newInstance().setLayoutRes(lastStep)
                    .setEverywhereCancelable(false).setOnLayoutInflatedListener(GuideListener(this))
            )
            .setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onShowed(controller: Controller) {
                    mGuidePageShow = true
                }

                override fun onRemoved(controller: Controller) {
                    mGuidePageShow = false
                    // The flag is stored on removal rather than on show, so a guide cut short by
                    // the process ending appears again on the next launch.
                    PreferencesUtil.putBoole("show_guide_dialog", true)
                }
            })
            .show()
    }

    private fun reportGuideClick(button: ButtonEnum) {
        // Sends the button's id and nameCn, together with the current page id and bottom tab.
        ReportManager.reportFunctionClick(button.id, button.nameCn, pageId = pageId, tabId = tabIdBottom)
    }

    override fun <T> tabExpose(pos: Int, data: T) {
    }

    override fun <T> tabClick(pos: Int, data: T) {
        val id = MainNavigatorAdapter.getTab(pos)
        // findById may match no button for this tab id, and the name is then sent as null.
        ReportManager.reportFunctionClick(id, ButtonEnum.findById(id)?.nameCn, pageId = pageId, tabId = tabIdBottom)
    }
}
