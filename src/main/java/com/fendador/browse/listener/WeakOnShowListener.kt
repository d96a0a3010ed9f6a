/*
 * Forwards dialog show events to a listener held only weakly, so the dialog doesn't keep it alive.
 */
package com.fendador.browse.listener

import android.content.DialogInterface
import java.lang.ref.WeakReference

/**
 * @desc ：弱引用 ShowListener
 */

class WeakOnShowListener(listener: DialogInterface.OnShowListener) : DialogInterface.OnShowListener {
    private var mRef: WeakReference<DialogInterface.OnShowListener>? = WeakReference(listener)

    override fun onShow(dialog: DialogInterface?) {
        // Once the listener has been collected, show events are ignored.
        val onShowListener = mRef?.get()
        onShowListener?.onShow(dialog)
    }
}
