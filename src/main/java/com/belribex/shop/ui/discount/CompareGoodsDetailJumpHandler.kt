/*
 * Opens a goods item's deeplink in its target app when that app is installed, or otherwise shows
 * an install dialog; with no deeplink it shows a short toast.
 */
package com.belribex.shop.ui.discount

import android.content.pm.PackageManager
import com.belribex.shop.base_common.observer.StateLiveData
import com.fendador.apps.R
import com.fendador.browse.bean.DataBean
import com.fendador.browse.ui.dialog.AppInstallDialog
import com.fendador.browse.utils.DeviceInfoUtils
import com.fendador.browse.utils.ToastUtil

class CompareGoodsDetailJumpHandler(
    private val observeState: StateLiveData<DataBean>.ListenerBuilder,
    private val fragment: CompareGoodsDetailFragment,
) : Function1<DataBean, Unit> {
    override fun invoke(data: DataBean) {
        // Inside run, this is the deeplink string; when jumpAppInfo is null nothing happens, not
        // even the toast.
        data.detail?.basicInfo?.href?.deeplink?.run {
            if (data.jumpAppInfo != null) {
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is not
                    // installed, so this call is the install check.
                    fragment.requireActivity().packageManager.getPackageInfo(
                        data.jumpAppInfo!!.appPkg!!, PackageManager.GET_ACTIVITIES
                    )
                    DeviceInfoUtils.openDeepLink(
                        fragment.requireActivity().applicationContext,
                        data.detail?.basicInfo?.href?.deeplink!!,
                        data.jumpAppInfo!!.appPkg
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    // Target app is missing: offer to install it
                    AppInstallDialog.createPacketInstallData(
                        data.jumpAppInfo!!.appName,
                        data.jumpAppInfo!!.iconUrl!!, data.jumpAppInfo!!.appPkg!!, this
                    ).also {
                        // The shown dialog is stored on the fragment; the install data and show()
                        // both receive the deeplink as this.
                        fragment.appInstallDialog =
                            AppInstallDialog(fragment.requireActivity(), it).show(true, this,  "207835_2020752_2020770_2049271")
                    }
                }


            }

        } ?: kotlin.run {
            // Reached when any step of the deeplink chain is null.
            ToastUtil.showShort("${fragment.resources.getString(R.string.hint_fail_dp)}")
        }
    }

}
