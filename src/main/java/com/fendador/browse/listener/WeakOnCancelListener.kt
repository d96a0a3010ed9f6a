/*
 * Forwards dialog cancel events to a listener held only weakly, so the dialog doesn't keep it
 * alive.
 */
package com.fendador.browse.listener

import android.content.DialogInterface
import java.lang.ref.WeakReference

/**
 * @desc ：弱引用 OnCancelListener
 */

class WeakOnCancelListener(ref: DialogInterface.OnCancelListener) : DialogInterface.OnCancelListener {
    private var mRef: WeakReference<DialogInterface.OnCancelListener>? = WeakReference(ref)

    override fun onCancel(dialog: DialogInterface?) {
        // Once the listener has been collected, cancels are ignored.
        val onCancelListener = mRef?.get()
        onCancelListener?.onCancel(dialog)
    }
}
