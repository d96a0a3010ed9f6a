/*
 * Loads images through Glide in two ways: as a Bitmap on the IO dispatcher for suspend callers, or
 * directly into an ImageView with an optional fade or caller-supplied listener.
 */
package com.fendador.browse.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fendador.browse.listener.AlphaRequestListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GlideUtils {
    /**
     * submit().get() blocks this IO thread until the bitmap is ready and throws if the load fails,
     * so callers receive an exception rather than null.
     */
    suspend fun downloadImage(context: Context, url: String?): Bitmap? = withContext(Dispatchers.IO) {
        return@withContext Glide.with(context)
            .asBitmap()
            .load(url).submit().get()
    }


    fun loadImage(iv: ImageView, url: String?, loadImageWithAnim: Boolean = false) {
        // Clearing the view first keeps a reused view from showing its previous image while the
        // new one loads.
        iv.setImageDrawable(null)
        Glide.with(iv).load(url).apply {
            if (loadImageWithAnim) {
                listener(AlphaRequestListener(iv))
            }
        }.into(iv)
    }

    fun loadImage(iv: ImageView, url: String?, listener: RequestListener<Drawable>) {
        // SIZE_ORIGINAL decodes at the image's own dimensions instead of the view's.
        Glide.with(iv).load(url)
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .listener(listener)
            .into(iv)
    }
}
