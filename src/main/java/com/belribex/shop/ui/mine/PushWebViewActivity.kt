/*
 * Shows pushed web pages and marks the notification as "h5" in TrackManager after the base data
 * setup.
 */
package com.belribex.shop.ui.mine

import com.fendador.browse.obus.TrackManager
import com.fendador.browse.utils.WebViewActivity

/**
 * 推送web页面
 */
class PushWebViewActivity : WebViewActivity() {

    override fun initData() {
        super.initData()
        val trackManager: TrackManager = TrackManager.getInstance(this)
        trackManager.markNotification("h5")
    }
}
