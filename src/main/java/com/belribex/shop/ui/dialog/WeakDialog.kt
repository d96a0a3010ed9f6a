/*
 * A platform Dialog whose cancel, dismiss and show listener setters wrap the listener through Weak
 * before storing it. A null listener is ignored, so passing null does not clear a listener that
 * was set earlier.
 */
package com.belribex.shop.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

class WeakDialog : Dialog {

    /**
     * Theme id 0 asks the platform Dialog to use its default dialog theme.
     */
    constructor(context: Context) : super(context, 0)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)


    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        if (listener != null) super.setOnCancelListener(Weak.cancelProxy(listener))
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        if (listener != null) super.setOnDismissListener(Weak.disMissProxy(listener))
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        if (listener != null) super.setOnShowListener(Weak.showProxy(listener))
    }
}
