// Stands in for the cloud-config SDK's strategy settings (not served). The strategy comes from the
// vendor's MSP app in kit mode, which is not on this device: kit mode stays off and only a stored
// strategy's back-off is read.
package com.heytap.nearx.tangramconfig.strategy

import android.content.Context
import org.json.JSONObject

object StrategyHelper {
    class Strategy(val backoff: Long)

    /** The back-off of a strategy stored as JSON ({"backoff": seconds}). */
    @JvmStatic
    fun convJsonToStrategy(json: String): Strategy = Strategy(JSONObject(json).getLong("backoff"))

    @JvmStatic
    fun getSupportKitMode(context: Context): Boolean = false

    @JvmStatic
    fun isForceKitMode(context: Context): Boolean = false

    @JvmStatic
    fun mspVersionCanSupport(context: Context): Boolean = false

    @JvmStatic
    fun initKitMode(context: Context, productId: String, host: String) {}

    @JvmStatic
    fun syncStrategyConfig(context: Context, productId: String, host: String) {}
}
