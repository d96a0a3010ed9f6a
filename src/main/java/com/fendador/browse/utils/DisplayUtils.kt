package com.fendador.browse.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

/**
 * Keeps the SDK's pages at font scale 1, whatever the system font size, so their fixed-size
 * layouts are not pushed out of shape.
 */
object DisplayUtils {

    fun attachBaseContext(context: Context?): Context? {
        context ?: return null
        val configuration = context.resources.configuration
        if (configuration.fontScale == 1f) return context
        val newConfig = Configuration(configuration)
        newConfig.fontScale = 1f
        return context.createConfigurationContext(newConfig)
    }

    @Suppress("DEPRECATION")
    fun getResources(context: Context, resources: Resources): Resources {
        if (resources.configuration.fontScale != 1f) {
            val newConfig = Configuration(resources.configuration)
            newConfig.fontScale = 1f
            resources.updateConfiguration(newConfig, resources.displayMetrics)
        }
        return resources
    }

    /**
     * True unless the system is in night mode.
     */
    fun isLightMode(context: Context): Boolean {
        val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightMode != Configuration.UI_MODE_NIGHT_YES
    }
}
