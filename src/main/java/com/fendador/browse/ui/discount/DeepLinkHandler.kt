/*
 * Opens the product's deeplink in its target app, or offers to install that app when it is
 * missing. Nothing happens unless the fragment's isNormalEnterPage is true, and a failure toast is
 * shown when the DataBean has no deeplink. The package named in jumpAppInfo is looked up with the
 * package manager, and a NameNotFoundException from that lookup leads to an AppInstallDialog.
 * Which show variant is used depends on the host package name and on mParamsBean.supportApp, and
 * the dialog is kept in the fragment's appInstallDialog.
 */
package com.fendador.browse.ui.discount

import android.content.pm.PackageManager
import com.belribex.shop.base_common.observer.StateLiveData
import com.fendador.browse.bean.DataBean
import com.fendador.browse.ui.dialog.AppInstallDialog
import com.fendador.browse.utils.DeviceInfoUtils
import com.fendador.browse.utils.ToastUtil
import com.dortatia.browse_sdk.StringIds

internal class DeepLinkHandler(
    private val fragment: GoodsDetailFragment,
    private val observeState: StateLiveData<DataBean>.ListenerBuilder
) : (DataBean) -> Unit {
    override fun invoke(data: DataBean) {
        // Checked before the deeplink, so a page not entered normally gets no failure toast
        // either.
        if (!fragment.isNormalEnterPage) return
        val deeplink = data.detail?.basicInfo?.href?.deeplink
        if (deeplink == null) {
            ToastUtil.showShort(fragment.resources.getString(StringIds.hint_fail_dp))
            return
        }
        // Without jumpAppInfo the handler ends here, with neither a deeplink launch nor a dialog.
        data.jumpAppInfo?.let {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, so reaching
                // openDeepLink means the app is installed; the returned info itself is not used.
                fragment.requireActivity().packageManager.getPackageInfo(it.appPkg!!, PackageManager.GET_ACTIVITIES)
                DeviceInfoUtils.openDeepLink(
                    fragment.requireActivity().applicationContext,
                    data.detail?.basicInfo?.href?.deeplink!!,
                    data.jumpAppInfo?.appPkg
                )

            } catch (e: PackageManager.NameNotFoundException) {
                // The target app is not installed: offer to install it instead
                if (fragment.requireContext().packageName != "com.fendador.apps") {
                    // Outside the com.fendador.apps package the dialog uses plain show(), without
                    // the deeplink or tag string.
                    fragment.appInstallDialog = AppInstallDialog(fragment.requireActivity(),
                        AppInstallDialog.createPacketInstallData(
                            data.jumpAppInfo!!.appName,
                            data.jumpAppInfo!!.iconUrl!!,
                            data.jumpAppInfo!!.appPkg!!,
                            deeplink
                        )
                    ).show()
                } else {
                    // This tag string is used only when mParamsBean exists and its supportApp is
                    // false; a null mParamsBean or a true supportApp falls to the else branch's
                    // tag.
                    if (fragment.mParamsBean != null && !fragment.mParamsBean!!.supportApp) {
                        fragment.appInstallDialog = AppInstallDialog(fragment.requireActivity(),
                            AppInstallDialog.createPacketInstallData(
                                data.jumpAppInfo!!.appName,
                                data.jumpAppInfo!!.iconUrl!!,
                                data.jumpAppInfo!!.appPkg!!,
                                deeplink
                            )
                        ).show(true, deeplink, "207835_2020752_2020770_2049365")
                    } else {
                        fragment.appInstallDialog = AppInstallDialog(fragment.requireActivity(),
                            AppInstallDialog.createPacketInstallData(
                                data.jumpAppInfo!!.appName,
                                data.jumpAppInfo!!.iconUrl!!,
                                data.jumpAppInfo!!.appPkg!!,
                                deeplink
                            )
                        ).show(true, deeplink, "207835_2020752_2020770_2049271")
                    }
                }
            }
        }
    }
}
