/*
 * Handles a buy tap on a flash-sale item once the base class's privacy checks pass. It fetches a
 * discount detail link on a main-thread coroutine scope, showing a loading dialog during the
 * request. It then opens the returned deeplink through PackageUtils and hands the resulting dialog
 * to the adapter. Only one job is kept at a time: a new tap cancels the previous one, and so does
 * detaching the view.
 */
package com.fendador.browse.listener

import android.app.Dialog
import android.view.View
import com.fendador.browse.adapter.FlashSaleProductAdapter
import com.fendador.browse.bean.AppInfosBean
import com.fendador.browse.bean.BasicInfoBean
import com.fendador.browse.model.BaseListViewModel
import com.fendador.browse.repository.DiscountDetailRepository
import com.fendador.browse.utils.DialogUtils
import com.fendador.browse.utils.PackageUtils
import com.fendador.browse.utils.ToastUtil
import com.dortatia.browse_sdk.StringIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OnFlashSaleBuyClickListener(private val adapter: FlashSaleProductAdapter, private val position: Int,
                                  private val basicInfo: BasicInfoBean?) : OnPrivacyCheckClickListener() {
    private val mCoroutineScope by lazy { CoroutineScope(Dispatchers.Main) }

    private var mJob: Job? = null
    private var mDialog: Dialog? = null
    private var mAttachListener: View.OnAttachStateChangeListener? = null
    private val repository by lazy { DiscountDetailRepository() }
    override fun onPrivacyAgree(v: View?) {
        if (v != null && basicInfo != null) {
            // The detach listener is added once per instance, on the first view seen, so repeated
            // taps don't stack listeners.
            if (mAttachListener == null) {
                val listener = object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                        mJob?.cancel()
                    }
                }
                mAttachListener = listener
                v.addOnAttachStateChangeListener(listener)
            }

            // Cancel any request still running so only the latest tap goes on to open a link.
            mJob?.cancel()
            mJob = mCoroutineScope.launch {
                // The loading dialog is created on first use and reused on later taps.
                if (mDialog == null) {
                    mDialog = DialogUtils.createLoadingDialog(v.context)
                }
                mDialog?.show()
                val response = try {
                    repository.getDiscountDetailLink(basicInfo?.id ?: "", "", "", basicInfo?.source
                            ?: "", 3, basicInfo?.goodIdAb ?: "", basicInfo.serverType)
                } finally {
                    // Being in finally, the dialog is hidden even when the request throws or the
                    // job is cancelled.
                    mDialog?.dismiss()
                }
                if (BaseListViewModel.isLoadSuccess(response)) {
                    val data = response.data
                    val link = data?.detail?.basicInfo?.href?.deeplink
                    // Missing app fields stay null, and a missing deeplink becomes an empty
                    // string.
                    val appInfo = AppInfosBean(data?.jumpAppInfo?.appPkg, data?.jumpAppInfo?.appName, data?.jumpAppInfo?.iconUrl, "", link
                            ?: "")
                    // Inside the app with that fixed package name, goDeepLink also gets true and a
                    // fixed position id.
                    val dialog = if (v.context.packageName != "com.fendador.apps") {
                        PackageUtils.goDeepLink(v.context, appInfo, adapter.obusDialogImpl)
                    } else {
                        PackageUtils.goDeepLink(v.context, appInfo, adapter.obusDialogImpl, true, posId = "207835_2020752_2020770_2049365")
                    }
                    adapter.setInstallDialog(dialog)
                } else {
                    ToastUtil.showShort(v.context.getString(StringIds.hint_fail_load))
                }
            }
            // Tracking runs right after the launch, before the request finishes and whatever its
            // outcome.
            adapter.listItemExposeImpl?.itemCLickBuyTrack(position, basicInfo.id, basicInfo)
        }
    }
}
