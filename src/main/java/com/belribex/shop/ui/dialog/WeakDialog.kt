package com.belribex.shop.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

class WeakDialog : Dialog {

    /**
     * Theme 0 uses the context's default dialog theme.
     */
    constructor(context: Context) : super(context, 0)
    constructor(context: Context, themeResId: Int) : super(context, themeResId)


    /**
     * Null is ignored, so these setters cannot clear a listener once set. Non-null listeners are
     * stored wrapped.
     */
    override fun setOnCancelListener(l: DialogInterface.OnCancelListener?) {
        if (l != null) super.setOnCancelListener(Weak.cancelProxy(l))
    }

    override fun setOnDismissListener(l: DialogInterface.OnDismissListener?) {
        if (l != null) super.setOnDismissListener(Weak.disMissProxy(l))
    }

    override fun setOnShowListener(l: DialogInterface.OnShowListener?) {
        if (l != null) super.setOnShowListener(Weak.showProxy(l))
    }
}
