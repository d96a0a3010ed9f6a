/*
 * Handles a tap on a voucher once the privacy check passes. If the server time falls inside the
 * voucher's start-to-end window, it first calls beforeGoDeepLink so subclasses can act, then opens
 * the voucher's deep link through PackageUtils. Otherwise it shows a short toast.
 */
package com.belribex.shop.listener

import android.content.Context
import android.view.View
import com.fendador.browse.bean.AppInfosBean
import com.fendador.browse.bean.HrefBean
import com.fendador.browse.listener.OnPrivacyCheckClickListener
import com.fendador.browse.obus.impl.ObusDialogImpl
import com.fendador.browse.utils.PackageUtils
import com.fendador.browse.utils.ServerTimeUtils
import com.fendador.browse.utils.ToastUtil

/**
 * 优惠券的点击跳转统一逻辑
 */
open class OnVoucherClickListener(
    private val href: HrefBean?, private val appInfo: AppInfosBean?, private val startTime: Long,
    private val endTime: Long, private val obusDialogImpl: ObusDialogImpl? = null
) : OnPrivacyCheckClickListener() {
    /**
     * 跳转前回调，供子类重写
     */
    open fun beforeGoDeepLink(context : Context) {}

    override fun onPrivacyAgree(v: View?) {
        v ?: return
        href ?: return
        appInfo ?: return
        val serverTime = ServerTimeUtils.getServerTime()
        // Both bounds are inclusive: with start 100 and end 200, a server time of 100 or 200 opens
        // the link and 201 shows the toast; an inverted window never matches.
        if (startTime <= endTime && serverTime in (startTime..endTime)) {
            beforeGoDeepLink(v.context)
            // Copies the app's fields but uses the voucher's deeplink in place of the app's own.
            val bean = AppInfosBean(
                appInfo.appPkg, appInfo.appName, appInfo.iconUrl, appInfo.h5, href.deeplink
            )
            PackageUtils.goDeepLink(
                v.context, bean, obusDialogImpl, true, "207835_2020752_2020770_2020819"
            )
        } else {
            ToastUtil.showShort("暂无优惠")
        }
    }
}
