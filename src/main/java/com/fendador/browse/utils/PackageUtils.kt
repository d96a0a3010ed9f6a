/*
 * Opens an app through its deep link when its package is installed and the link opens; otherwise
 * it shows an AppInstallDialog. It also opens web pages in WebViewActivity and sends a market URI
 * to whichever of two fixed market packages is installed and enabled. Launches made from a Context
 * that is not an Activity get the new-task flag.
 */
package com.fendador.browse.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.fendador.browse.bean.AppInfosBean
import com.fendador.browse.bean.MarketUrl
import com.fendador.browse.obus.impl.ObusDialogImpl
import com.fendador.browse.ui.dialog.AppInstallDialog

object PackageUtils {
    private const val MARKET_PACKAGE_NAME_NEW = "com.oppo.market"
    private const val MARKET_PACKAGE_NAME_OLD = "com.heytap.market"
    private const val REQUEST_CODE = 1

    /**
     * Fills the dialog data with empty strings for any null bean field and attaches the optional
     * obus handler before showing. It returns the dialog already shown with autoInstall, the deep
     * link and posId.
     */
    private fun showInstallDialog(
        context: Context, bean: AppInfosBean, obusDialogImpl: ObusDialogImpl? = null, autoInstall: Boolean = false,
        posId: String
    ): AppInstallDialog {
        val packEntity = AppInstallDialog.createPacketInstallData(
            bean.appName ?: "",
            bean.iconUrl ?: "",
            bean.appPkg ?: "",
            bean.deeplink ?: ""
        )
        return AppInstallDialog(context, packEntity).also {
            obusDialogImpl?.let { obus ->
                it.setObusDialogImpl(obus)
            }
        }.apply {
            show(autoInstall, packEntity.deepLink, posId)
        }
    }

    /**
     * Starting an activity from a Context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK,
     * so the flag is added only in that case.
     */
    private fun startAct(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * 拉起deeplink,失败拉起弹窗
     * Returns: 拉起失败时展示的安装弹窗
     */
    fun goDeepLink(
        context: Context, bean: AppInfosBean, obusDialogImpl: ObusDialogImpl? = null,
        autoInstall: Boolean = false, posId: String = ""
    ): AppInstallDialog? {
        var dialog: AppInstallDialog? = null
        var deepLink = bean.deeplink
        // An empty deep link returns null and shows no dialog, but a null one goes on to the
        // package lookup below.
        if (deepLink?.isEmpty() == true) return null

        try {
            // getPackageInfo throws when the package is not installed, and a null appPkg is looked
            // up as an empty name. The catch then shows the install dialog without trying the
            // link.
            context.packageManager.getPackageInfo(bean.appPkg ?: "", PackageManager.GET_ACTIVITIES)
            // deeplink拉起失败时弹出安装弹窗
            if (!DeviceInfoUtils.openDeepLink(context, deepLink, bean.appPkg)) {
                dialog = showInstallDialog(context, bean, obusDialogImpl, autoInstall = autoInstall, posId)
            }
        } catch (e: Exception) {
            dialog = showInstallDialog(context, bean, obusDialogImpl, autoInstall = autoInstall, posId)
        }
        // Null when the link opened, otherwise the dialog that was shown.
        return dialog
    }

    fun goH5(context: Context, h5: String?, title: String? = "") {
        // Only an empty URL is rejected; a null one still starts WebViewActivity with a null "url"
        // extra.
        if (h5?.isEmpty() == true) return
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("url", h5)
        intent.putExtra("title", title)
        startAct(context, intent)
    }

    /**
     * True only if the package resolves and its application is enabled. A missing package or any
     * other lookup exception gives false, so a disabled market counts as absent.
     */
    fun packageIsInstall(context: Context, packageName: String) = try {
        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        packageInfo?.applicationInfo != null && packageInfo.applicationInfo?.enabled == true
    } catch (e: Exception) {
        false
    }

    fun startMarket(context: Context, builder: MarketUrl) {
        val data = builder.uri
        val intent = Intent(Intent.ACTION_VIEW, data)
        // When both markets are installed the first one listed wins, and with neither, pkg stays
        // empty.
        val pkg = when {
            packageIsInstall(context, MARKET_PACKAGE_NAME_NEW) -> MARKET_PACKAGE_NAME_NEW
            packageIsInstall(context, MARKET_PACKAGE_NAME_OLD) -> MARKET_PACKAGE_NAME_OLD
            else -> ""
        }
        // No market is installed, so the method returns without launching anything.
        if (pkg.isEmpty()) return
        intent.setPackage(pkg)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // From an Activity the launch goes through startActivityForResult with REQUEST_CODE 1;
        // from any other Context it goes through plain startActivity.
        if (context is Activity) {
            context.startActivityForResult(intent, REQUEST_CODE)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * Does the same lookup and launch as the other overload, but onComplete runs exactly once in
     * both outcomes: at once when no market is installed, or after the launch call returns.
     */
    fun startMarket(context: Context, builder: MarketUrl, onComplete: () -> Unit) {
        val data = builder.uri
        val intent = Intent(Intent.ACTION_VIEW, data)
        val pkg = when {
            packageIsInstall(context, MARKET_PACKAGE_NAME_NEW) -> MARKET_PACKAGE_NAME_NEW
            packageIsInstall(context, MARKET_PACKAGE_NAME_OLD) -> MARKET_PACKAGE_NAME_OLD
            else -> ""
        }
        if (pkg.isEmpty()) {
            onComplete.invoke()
            return
        }
        intent.setPackage(pkg)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (context is Activity) {
            context.startActivityForResult(intent, REQUEST_CODE)
        } else {
            context.startActivity(intent)
        }
        onComplete.invoke()
    }

}
