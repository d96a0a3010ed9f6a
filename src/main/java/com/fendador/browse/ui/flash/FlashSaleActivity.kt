/*
 * Hosts the flash-sale screen. On creation it sets up the SDK before the base activity runs.
 * initView then registers a connectivity receiver on the application context and places a
 * FlashSaleFragment, given this activity's intent extras, into the fl_main container. The fragment
 * is kept as an OnInvalidateListener so it can redraw after a configuration change restyles the
 * status bar. Dialog install, close and show events go to ReportManager, tagged with this
 * activity's class name and the class name of the pager page selected inside the fragment.
 * onDestroy unregisters the receiver and recycles ServerTimeUtils.
 */
package com.fendador.browse.ui.flash

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import com.fendador.browse.adapter.MainPagerAdapter
import com.fendador.browse.base.BaseVMActivity
import com.fendador.browse.base.BaseViewModel
import com.fendador.browse.bean.FlashParamsBean
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.obus.DialogAction
import com.fendador.browse.obus.PageTypeEnum
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.obus.impl.DefaultObusDialogImpl
import com.fendador.browse.receiver.NetConnectReceiver
import com.fendador.browse.utils.SDKUtils
import com.fendador.browse.utils.ServerTimeUtils
import com.fendador.browse.utils.StatusBarUtils
import com.dortatia.browse_sdk.R
import com.dortatia.browse_sdk.databinding.ActivityFlashSaleBinding

open class FlashSaleActivity : BaseVMActivity<ActivityFlashSaleBinding, BaseViewModel>(),
    DefaultObusDialogImpl {
    /**
     * Registered on the application context, so it has to be unregistered explicitly in onDestroy;
     * it stays null if registerReceiver never ran.
     */
    private var mNetConnect: NetConnectReceiver? = null
    /**
     * Set to the fragment in initView; while it is null, onConfigurationChanged skips the redraw.
     */
    private var mOnInvalidateListener: OnInvalidateListener? = null
    /**
     * FlashSaleContentFragment uses this list as its report list when the host package is not the
     * fixed name it checks, so pages inside this activity share one list.
     */
    val reportList = mutableListOf<String>()

    companion object {
        // Passes params under the "params" extra, which reaches the fragment through its
        // arguments.
        fun startAct(context: Context, params: FlashParamsBean) {
            val intent = Intent(context, FlashSaleActivity::class.java)
            intent.putExtra("params", params)
            // Starting an activity from a context that is not an Activity, such as the
            // application, requires the new-task flag.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun viewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun getViewBinding(): ActivityFlashSaleBinding {
        return ActivityFlashSaleBinding.inflate(layoutInflater, null, false)
    }

    override fun pageType(): PageTypeEnum {
        return PageTypeEnum.FLASH_LIST_ACT
    }

    @SuppressLint("CommitTransaction")
    override fun initView(binding: ActivityFlashSaleBinding) {
        registerReceiver()
        val fragment = FlashSaleFragment()
        // The fragment gets the same extras bundle, so it sees the "params" set by startAct.
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(R.id.fl_main, fragment).commit()
        mOnInvalidateListener = fragment
    }

    override fun isPaddingStatusBar(): Boolean {
        return false
    }

    override fun initStatusBar() {
        StatusBarUtils.transparentStatusBar4Flash(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the transparent status bar, then asks the fragment to redraw its views for the
        // new configuration.
        initStatusBar()
        mOnInvalidateListener?.invalidateView()
    }

    private fun registerReceiver() {
        mNetConnect = NetConnectReceiver().also {
            // Keeps the registered instance in mNetConnect so onDestroy can unregister that same
            // receiver.
            application.registerReceiver(it, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the SDK is set up before any base-class creation logic.
        SDKUtils.initSDK(application, true, "YOUR_APP_ID")
        super.onCreate(savedInstanceState)
    }

    // Class name of the page shown in the flash sale fragment's pager
    private fun getCurrentFramgent(): String? {
        // Returns null when fl_main holds anything but a FlashSaleFragment, or when the pager
        // adapter is not a MainPagerAdapter.
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_main)
        if (fragment is FlashSaleFragment) {
            val position = fragment.mBinding?.vpContent?.currentItem
            val adapter = fragment.mBinding?.vpContent?.adapter
            return if (adapter is MainPagerAdapter) {
                val list = adapter.list
                // Falls back to index 0 when the binding or pager is null; for example, current
                // item 2 gives the simple class name of list[2].
                list[fragment.mBinding?.vpContent?.currentItem ?: 0].javaClass.simpleName
            } else {
                null
            }
        }
        return null
    }

    override fun <T> reportClickInstall(data: T, dialongName: String) {
        // Runs the default handling first, then reports an INTALL action whose apkName is
        // data.toString().
        super<DefaultObusDialogImpl>.reportClickInstall(data, dialongName)
        ReportManager.reportDialogPage(
            pageId = PageTypeEnum.FLASH_LIST_DIALOG_PG.pageId,
            activity = javaClass.simpleName,
            fragment = getCurrentFramgent(),
            apkName = data.toString(),
            dialogName = dialongName,
            dialogAction = DialogAction.INTALL
        )
    }

    override fun <T> reportClickClose(data: T, dialogName: String) {
        super<DefaultObusDialogImpl>.reportClickClose(data, dialogName)
        ReportManager.reportDialogPage(
            pageId = PageTypeEnum.FLASH_LIST_DIALOG_PG.pageId,
            activity = javaClass.simpleName,
            fragment = getCurrentFramgent(),
            apkName = data.toString(),
            dialogName = dialogName,
            dialogAction = DialogAction.CANCEL
        )
    }

    /**
     * Only the default handling runs; no ReportManager event is sent here, unlike install and
     * close.
     */
    override fun reportClickCancel() {
        super<DefaultObusDialogImpl>.reportClickCancel()
    }

    /**
     * Reports a SHOW action without calling the default handling and without an apkName.
     */
    override fun reportDialogShow(dialogName: String) {
        ReportManager.reportDialogPage(
            pageId = PageTypeEnum.FLASH_LIST_DIALOG_PG.pageId,
            activity = javaClass.simpleName,
            fragment = getCurrentFramgent(),
            dialogName = dialogName,
            dialogAction = DialogAction.SHOW
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only if registerReceiver actually created a receiver.
        mNetConnect?.let {
            application.unregisterReceiver(it)
        }
        ServerTimeUtils.recycle()
    }
}
