/*
 * Base for view-binding activities: onCreate inflates the binding, locks the orientation, styles
 * the status bar, runs the subclass initialize() hook and subscribes to the sticky "key_page_info"
 * event. Pages chain through that event: onPause posts this activity's tab id and page id, and the
 * next activity's observer copies them into its empty fromSpageId and tabIdBottom before it
 * reports its own page view once through reportPage and handleReport. pageId is only filled once
 * pageType() returns non-null, so subclasses that keep the null default post an empty page id.
 */
package com.fendador.browse.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import com.belribex.shop.base_common.eventbus.ObusParamEvent
import com.belribex.shop.base_common.utils.DpJumpUtils
import com.fendador.browse.obus.ObusPageViewType
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.utils.ActivityUtils
import com.fendador.browse.utils.DisplayUtils
import com.fendador.browse.utils.SDKUtils
import com.fendador.browse.utils.StatusBarUtils
import com.dortatia.browse_sdk.R

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), BaseInterface, ObusPageViewType {

    val TAG : String? = this::class.simpleName
    /**
     * Holds the binding from getViewBinding() between onCreate and onDestroy; it is null outside
     * that window, so callers use safe calls.
     */
    open var mBinding: VB? = null
    var tabIdBottom: String? = ""
    var sTabId: String? = "-1"
    /**
     * Counts page-view reports; reportPage only sends while this is 0, so repeated sticky events
     * still produce one report per instance.
     */
    var reportCount = 0
    /**
     * Set from pageType() inside reportPage and posted as the source page in onPause; it stays
     * empty until then.
     */
    var pageId: String = ""
    var fromSpageId: String? = ""
    var currentIndex = 0

    open fun getPageIdExact(): String? {
        return pageId
    }

    abstract fun getViewBinding(): VB?

    open fun isTransparentStatusBar(): Boolean {
        return true
    }

    open fun isAppearanceLightStatusBars(): Boolean {
        return true
    }

    open fun isPaddingStatusBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // For the two listed package names only, the theme is swapped before super.onCreate so it
        // applies to the views set afterwards.
        if ("com.heytap.browser" == this.packageName || "com.coloros.browser" == this.packageName) {
            setTheme(R.style.Theme_Shop);
        }
        super.onCreate(savedInstanceState)

        mBinding = getViewBinding()
        setContentView(mBinding?.root)
        setScreenOrientation()

        // Status bar setup needs mBinding.root, so it must follow setContentView; initialize()
        // runs before the event subscription, so subclass setup is done before any sticky event
        // can reach reportPage.
        initStatusBar()
        initialize()
        initEventBus()

        ActivityUtils.onActivityCreated(this)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(DisplayUtils.attachBaseContext(newBase))
    }

    open fun initialize() {}

    open fun initStatusBar() {
        if (isTransparentStatusBar()) {
            StatusBarUtils.transparentStatusBar(this, isAppearanceLightStatusBars())
        }

        var rootView = mBinding?.root
        if (isPaddingStatusBar() && rootView != null) {
            StatusBarUtils.paddingStatusBar(rootView)
        }
    }

    override fun onStart() {
        super.onStart()
        checkNetWork()
    }

    override fun checkNetWork() {
    }

    override fun onPause() {
        super.onPause()
        // Publishes this page as the origin for the next observer. For example, page id "home"
        // with tab "2" becomes the next activity's fromSpageId and tabIdBottom if those are still
        // empty.
        LiveEventBus.get<ObusParamEvent>("key_page_info").post(ObusParamEvent(tabIdBottom, getPostPage()))
    }

    private fun getPostPage(): String? {
        return getPageIdExact()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding = null
    }

    /**
     * Every resource lookup of this activity passes the default Resources through
     * DisplayUtils.getResources.
     */
    override fun getResources(): Resources {
        return DisplayUtils.getResources(this, super.getResources())
    }

    open fun defaultScreenOrientation(): Boolean {
        return false
    }

    open fun getActvFragment(): Fragment? {
        return null
    }

    override fun pageType(): PageTypeEnum? {
        return null
    }

    override fun reportPage() {
        // A null pageType() skips both the pageId update and the report.
        pageType()?.also {
            pageId = it.pageId
            // Later calls still refresh pageId but send nothing. The first event sends while
            // reportCount is 0 and leaves it at 1.
            if (reportCount <= 0) {
                handleReport(it.pageId, fromSpageId, tabIdBottom)
                reportCount += 1
            }
        }
    }

    /**
     * 页面展示上报，附带启动 Intent 中的 DP 参数
     */
    open fun handleReport(
        pageId: String? = "",
        fromPageId: String? = "",
        tabIdBottom: String? = ""
    ) {
        // Deep-link values come from the launch intent; each parameter is read by name from the
        // same Uri, which may be null.
        val uri: Uri? = DpJumpUtils.getDpUri(intent)
        val dpChannelId = DpJumpUtils.getQueryParameter(uri, "dp_channel_id")
        val dpSearchContent = DpJumpUtils.getQueryParameter(uri, "search_content")
        val dpSkuId = DpJumpUtils.getQueryParameter(uri, "sku_id")
        val dpSource = DpJumpUtils.getQueryParameter(uri, "dp_source")

        ReportManager.reportParsePage(
            pageId,
            fromPageId,
            tabIdBottom,
            skuId = dpSkuId,
            dpChannelID = dpChannelId,
            searchKey = dpSearchContent,
            dpSource = dpSource,
            dpLink = uri?.toString()
        )
    }

    private fun initEventBus() {
        // Sticky observation also receives the last event posted before subscribing, such as the
        // one from the previous activity's onPause. Delivery is tied to this activity's lifecycle.
        LiveEventBus.get<ObusParamEvent>("key_page_info")
            .observeSticky(this, observer)
    }

    private val observer: Observer<ObusParamEvent?> =
        Observer<ObusParamEvent?> {
            it?.apply {
                // Only empty values are filled, so the first source page and tab win and a
                // tabIdBottom set by a subclass is kept. Both start as empty strings and are
                // filled by the first event.
                if (TextUtils.isEmpty(fromSpageId)) {
                    fromSpageId = this.fromPageId
                }
                if (TextUtils.isEmpty(this@BaseActivity.tabIdBottom)) {
                    this@BaseActivity.tabIdBottom = this.tabIdBottom
                }
            }

            // Runs on every event, including a null one; reportCount limits it to a single report.
            reportPage()
        }

    private fun setScreenOrientation() {
        // Subclasses that return true from defaultScreenOrientation keep the orientation the
        // system or manifest gives.
        if (!defaultScreenOrientation()) {
            //   只有竖屏展开折叠屏才不设置屏幕为竖屏
            if (!SDKUtils.isOPPOFoldOpen(this)) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }
}
