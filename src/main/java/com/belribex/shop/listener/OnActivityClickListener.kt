/*
 * Click handler that acts only after the privacy check passes. It reports a function click with
 * the given button, page and tab ids. It then opens the bean's H5 page, or follows its deeplink
 * with auto-install.
 */
package com.belribex.shop.listener

import android.view.View
import com.fendador.browse.bean.AppInfosBean
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.obus.ReportManager
import com.fendador.browse.utils.PackageUtils

class OnActivityClickListener(val bean: AppInfosBean, val btnId: String, val pageId: String, val tabIdBottom: String) : OnPrivacyCheckClickListener() {
    override fun onPrivacyAgree(v: View?) {
        v ?: return
        val context = v.context
        ReportManager.reportFunctionClick(
                id = btnId,
                pageId = pageId,
                tabId = tabIdBottom
        )
        // A null or empty deeplink falls back to the h5 field; otherwise the deeplink route is
        // used.
        if (bean.deeplink.isNullOrEmpty()) {
            PackageUtils.goH5(context, bean.h5)
        } else {
            PackageUtils.goDeepLink(context, bean, null, autoInstall = true, posId = "207835_2020752_2020770_2049271")
        }
    }
}
