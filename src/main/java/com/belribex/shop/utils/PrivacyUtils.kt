/*
 * Chains up to three consent dialogs: a privacy dialog, then, if it is refused, a browse-mode
 * dialog whose next step is a network-privacy dialog. Every agree path ends in the caller's
 * onAgree callback. Refusing the browse-mode or network dialog calls finishAll when the
 * application is a CpsApplication. Only the network dialog stores the choice, under a preference
 * key. Passing an optional onNext callback replaces the next dialog in the chain.
 */
package com.belribex.shop.utils

import androidx.fragment.app.FragmentActivity
import com.belribex.shop.CpsApplication
import com.belribex.shop.ui.dialog.BaseOperateDialogFragment
import com.belribex.shop.ui.dialog.BrowseModeDialogFragment
import com.belribex.shop.ui.dialog.CpsDialogFragment
import com.belribex.shop.ui.dialog.PrivacyDialogFragment
import com.fendador.apps.R
import com.fendador.browse.utils.PreferencesUtil

object PrivacyUtils {
    fun showNetWorkPrivacyDialog(act: FragmentActivity, type: Int, listener: () -> Unit) {
        CpsDialogFragment.DialogBuild()
            .setManager(act.supportFragmentManager)
            .setDialogType(CpsDialogFragment.NETWORK_DIALOG)
            .setShowType(type)
            .setTitle(act.getString(R.string.network_privacy_title))
            .setAgreeContent("同意")
            .setDisAgreeContent("拒绝")
            .setCenterContent(act.getString(R.string.network_privacy_content))
            .setListener(object : BaseOperateDialogFragment.DialogOperateListener {
                override fun onAgree() {
                    // The flag is saved before listener runs, so the callback already sees true.
                    PreferencesUtil.putBoole("notwork_privacy_key", true)
                    listener()
                }

                override fun onDisAgree() {
                    // The false value is saved before the app is finished, so the refusal is on
                    // record.
                    PreferencesUtil.putBoole("notwork_privacy_key", false)
                    (act.application as? CpsApplication)?.finishAll()

                }

            })
            .build()
            .showDialog()

    }

    fun showBrowsingModeDialog(
        act: FragmentActivity,
        type: Int,
        onNext: (() -> Unit)? = null,
        onAgree: () -> Unit
    ) {
        BrowseModeDialogFragment.showDialog(act, type, object : BaseOperateDialogFragment.DialogOperateListener {
            override fun onAgree() {
                onAgree()
            }

            override fun onDisAgree() {
                (act.application as? CpsApplication)?.finishAll()

            }

            override fun onNext() {
                // invoke() returns Unit, which is never null, so run only executes when onNext
                // itself is null; passing onNext skips the network dialog.
                onNext?.invoke() ?: run {
                    // The same type and agree callback are passed on, so agreeing here ends the
                    // chain in the caller's onAgree.
                    showNetWorkPrivacyDialog(act, type, onAgree)
                }


            }

        })

    }

    fun showPrivacyDialog(
        act: FragmentActivity,
        type: Int = 1,
        onNext: (() -> Unit)? = null,
        onAgree: () -> Unit
    ) {
        PrivacyDialogFragment.showDialog(act, type, object : BaseOperateDialogFragment.DialogOperateListener {
            override fun onAgree() {

                onAgree()
            }

            override fun onDisAgree() {
                // With no onNext, refusing here opens the browse-mode dialog with its onNext left
                // null, so that dialog's next step is the network dialog.
                onNext?.invoke() ?: run {
                    showBrowsingModeDialog(act, type, onAgree = onAgree)
                }
            }

        })

    }

}
