/*
 * Base click handler that opens an outbound link after privacy consent. If a bean is given, it
 * jumps at once. Otherwise it loads the link in a main-thread coroutine behind a loading dialog.
 * Each click cancels the previous load. A detach listener, added to the first view that reaches
 * the load path, also cancels it when that view leaves the window. onReport runs right after the
 * load is launched, without waiting for the result.
 */
package com.belribex.shop.listener

import android.app.Dialog
import android.view.View
import com.belribex.shop.base_common.entity.ApiResponse
import com.fendador.apps.R
import com.fendador.browse.bean.AppInfosBean
import com.fendador.browse.bean.DataBean
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.model.BaseListViewModel
import com.fendador.browse.obus.impl.ObusDialogImpl
import com.fendador.browse.utils.DialogUtils
import com.fendador.browse.utils.PackageUtils
import com.fendador.browse.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 外链点击监听器，两种情况：
 * 1、构造函数传入bean有连接信息，直接发起跳转
 * 2、没有连接信息，则调用loadOutbound()方法，通过接口获取外部连接信息，然后触发跳转
 */
abstract class OnOutboundClickListener(private val mAppInfosBean: AppInfosBean? = null) :
    OnPrivacyCheckClickListener() {
    /**
     * Created on the first load and reused across clicks.
     */
    private var mDialog: Dialog? = null
    private var mAttachListener: View.OnAttachStateChangeListener? = null
    private var mJob: Job? = null
    /**
     * Uses the Main dispatcher so the dialog, toast and navigation calls run on the UI thread;
     * only individual jobs are cancelled here, never the scope.
     */
    private val mCoroutineScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    /**
     * 跳转时传给 goDeepLink 的 ObusDialogImpl，默认为空
     */
    open val obusDialogImpl: ObusDialogImpl? = null

    /**
     * 加载外部连接
     */
    abstract suspend fun loadOutbound(): ApiResponse<DataBean>?

    private fun goDeepLink(v: View, appInfosBean: AppInfosBean) {
        PackageUtils.goDeepLink(
            v.context,
            appInfosBean,
            obusDialogImpl,
            true,
            posId = "207835_2020752_2020770_2049365",
        )
    }

    override fun onPrivacyAgree(v: View?) {
        v ?: return
        if (mAppInfosBean != null) {
            goDeepLink(v, mAppInfosBean)
            return
        }
        // Only the first view that reaches here gets the listener; views clicked later are not
        // watched for detach.
        if (mAttachListener == null) {
            mAttachListener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                override fun onViewDetachedFromWindow(v: View) {
                    mJob?.cancel()
                }
            }
            v.addOnAttachStateChangeListener(mAttachListener)
        }
        // Drops any in-flight load, so two rapid clicks open at most one link.
        mJob?.cancel()
        mJob = mCoroutineScope.launch {
            if (mDialog == null) {
                mDialog = DialogUtils.createLoadingDialog(v.context)
            }
            mDialog?.show()
            // Dismissed before the result check, so a failed or cancelled load also hides it.
            val response = try {
                loadOutbound()
            } finally {
                mDialog?.dismiss()
            }
            // On failure a toast is shown. On success, missing response fields give null app info
            // and an empty deeplink.
            if (BaseListViewModel.isLoadSuccess(response)) {
                val data = response?.data
                val link = data?.detail?.basicInfo?.href?.deeplink
                val cutPkg = data?.jumpAppInfo?.appPkg
                val cutName = data?.jumpAppInfo?.appName
                val cutIconUrl = data?.jumpAppInfo?.iconUrl
                val appInfoBean =
                    AppInfosBean(
                        appPkg = cutPkg,
                        appName = cutName,
                        iconUrl = cutIconUrl,
                        h5 = "",
                        deeplink = link ?: ""
                    )
                goDeepLink(v, appInfoBean)
            } else {
                ToastUtil.showShort(v.context.getString(R.string.hint_fail_load))
            }
        }
        // Runs only on the load path, because a constructor bean returns earlier.
        onReport()
    }

    open fun onReport() = Unit
}
