/*
 * Wraps each of the three DialogInterface listener kinds in its matching Weak listener class from
 * com.fendador.browse.listener. WeakDialog passes every listener it is given through these
 * factories before handing it to the platform Dialog.
 */
package com.belribex.shop.ui.dialog

import android.content.DialogInterface

import com.fendador.browse.listener.WeakOnCancelListener
import com.fendador.browse.listener.WeakOnDismissListener
import com.fendador.browse.listener.WeakOnShowListener

object Weak {
    fun cancelProxy(cancelListener: DialogInterface.OnCancelListener): WeakOnCancelListener {
        return WeakOnCancelListener(cancelListener)
    }

    fun disMissProxy(dismissListener: DialogInterface.OnDismissListener): WeakOnDismissListener {
        return WeakOnDismissListener(dismissListener)
    }

    fun showProxy(showListener: DialogInterface.OnShowListener): WeakOnShowListener {
        return WeakOnShowListener(showListener)
    }
}
