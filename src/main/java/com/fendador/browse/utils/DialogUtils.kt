/*
 * Builds an unshown loading dialog from the DialogLoadingBinding layout with a transparent window
 * background; the caller must show and dismiss it.
 */
package com.fendador.browse.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.dortatia.browse_sdk.databinding.DialogLoadingBinding

object DialogUtils {

    fun createLoadingDialog(context: Context): Dialog{
        val loadingDialog = AlertDialog.Builder(context).create()
        val dialogLoadingBinding  =DialogLoadingBinding.inflate(LayoutInflater.from(context), null, false)
        loadingDialog.setView(dialogLoadingBinding.root)
        // If the window or its decorView is null, the background is left as it was.
        loadingDialog.window?.decorView?.setBackgroundResource(android.R.color.transparent)
        return loadingDialog
    }
}
