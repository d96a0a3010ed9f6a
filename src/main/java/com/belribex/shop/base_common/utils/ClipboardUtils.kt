package com.belribex.shop.base_common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtils {

    /**
     * Puts text on the system clipboard as plain text; a null context or text copies nothing.
     */
    fun copyText(context: Context?, text: String?) {
        text ?: return
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
