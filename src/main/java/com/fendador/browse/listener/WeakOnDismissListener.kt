/*
 * Forwards dialog dismiss events to a listener held only weakly, so the dialog doesn't keep it
 * alive.
 */
package com.fendador.browse.listener

import android.content.DialogInterface
import java.lang.ref.WeakReference

/**
 * @desc ：弱引用 OnDismissListener
 */

class WeakOnDismissListener(listener: DialogInterface.OnDismissListener) : DialogInterface.OnDismissListener {
    private var mRef: WeakReference<DialogInterface.OnDismissListener>? = WeakReference(listener)

    override fun onDismiss(dialog: DialogInterface?) {
        // Once the listener has been collected, dismissals are ignored.
        val onDismissListener = mRef?.get()
        onDismissListener?.onDismiss(dialog)
    }
}
