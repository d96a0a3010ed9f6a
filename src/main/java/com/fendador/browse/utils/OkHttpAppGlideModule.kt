/*
 * Registers a Glide module that sends GlideUrl loads through the OkHttp client from
 * UnsafeOkHttpClient.getUnsafeOkHttpClient(), if that call returns one.
 */
package com.fendador.browse.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

@GlideModule
class OkHttpAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client =
            UnsafeOkHttpClient.getUnsafeOkHttpClient()

        // When the client is null, Glide keeps its default URL loader.
        client?.let { registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(it)) }
    }

    /**
     * Returning false stops Glide from also reading modules declared in the manifest.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
