/*
 * Handles a code and message callback. It drops callbacks arriving within 1500 ms of the last
 * handled one; otherwise it resets the guide, and code 1005 also clears two stored preferences.
 */
package com.belribex.shop.ui.voucher

import com.belribex.shop.MainActivity
import com.belribex.shop.base_common.observer.StateLiveData
import com.fendador.browse.bean.DataBean
import com.fendador.browse.utils.PreferencesUtil
import kotlin.jvm.internal.Ref

internal class VoucherStateHandler(
    private val lastClickTime: Ref.LongRef,
    private val builder: StateLiveData<DataBean>.ListenerBuilder,
    private val fragment: VoucherFragment
) : (Int?, String?) -> Unit {
    override fun invoke(code: Int?, message: String?) {
        // Ignore repeated callbacks within 1.5 seconds
        if (System.currentTimeMillis() - lastClickTime.element < 1500) return
        // Stamped before any other work: after a callback handled at time 0, one at 1000 ms is
        // dropped and one at 1600 ms runs.
        lastClickTime.element = System.currentTimeMillis()
        (fragment.activity as? MainActivity)?.initGuide(null)
        when (code) {
            // Clears the stored upgrade state
            1005 -> {
                // Both keys are overwritten with empty strings rather than removed; other codes
                // change no preferences.
                PreferencesUtil.putString("expectUpgradeVersion", "")
                PreferencesUtil.putString("lastExposeTime", "")
            }
        }
    }
}
