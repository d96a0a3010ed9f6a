package com.belribex.shop.model

import android.content.Intent
import android.net.Uri
import com.belribex.shop.repository.MainRepository
import com.fendador.browse.base.BaseViewModel

class MainViewModel : BaseViewModel() {

    private val mRepository by lazy { MainRepository() }

    /**
     * Wraps the link in a browsable ACTION_VIEW intent; Uri.parse does not reject malformed
     * strings.
     */
    private fun createIntent(dp: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(dp)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        return intent
    }

    fun updateShortcutsData() {
    }
}
