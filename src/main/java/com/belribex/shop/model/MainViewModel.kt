/*
 * Turns the apps from a shortcuts request into launcher dynamic shortcuts that open each app's
 * deep link. updateShortcutsData needs the application context from AppContextUtil and makes its
 * request in viewModelScope. Each shortcut's intent comes from createIntent.
 */
package com.belribex.shop.model

import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.lifecycle.viewModelScope
import com.belribex.shop.repository.MainRepository
import com.belribex.shop.utils.AppContextUtil
import com.fendador.browse.base.BaseViewModel
import kotlinx.coroutines.launch

class MainViewModel : BaseViewModel() {

    private val mRepository by lazy { MainRepository() }

    private fun createIntent(dp: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(dp)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        return intent
    }

    /**
     * Publishes the operation list's apps that have a deep link as the launcher's dynamic
     * shortcuts, as many as the launcher takes.
     */
    fun updateShortcutsData() {
        // Without a context nothing is launched, and a response without data ends the coroutine
        // without touching existing shortcuts.
        val context = AppContextUtil.mContext ?: return
        viewModelScope.launch {
            val infos = mRepository.getShortcuts().data?.appInfos ?: return@launch
            // The label is displayName when it is non-null, else appName, so a displayName of ""
            // drops the app instead of falling back. IDs follow position after filtering and
            // capping, so the third kept app is operation_2. setDynamicShortcuts replaces the
            // whole previous set.
            val shortcuts = infos.filter { !it.deeplink.isNullOrEmpty() && !(it.displayName ?: it.appName).isNullOrEmpty() }
                .take(ShortcutManagerCompat.getMaxShortcutCountPerActivity(context))
                .mapIndexed { index, info ->
                    ShortcutInfoCompat.Builder(context, "operation_$index")
                        .setShortLabel(info.displayName ?: info.appName!!)
                        .setIntent(createIntent(info.deeplink!!))
                        .build()
                }
            ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts)
        }
    }
}
