/*
 * Downloads an image from a URL on a background thread and shows it as a small rounded-corner icon
 * in front of a TextView's text. setLeftImage builds the spannable text and starts the thread.
 * loadLeftImageAsync fetches the Drawable and posts back to the view's thread, where
 * applyLeftImageSpan renders it at 46 by 46 pixels, rounds its corners and places it as a span
 * over the first character. The context and the TextView are held only through weak references, so
 * work for a collected view or context is dropped without error. drawableToBitmap rasterizes any
 * drawable at the same fixed size.
 */
package com.fendador.browse.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.TextView
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.URL
import javax.net.ssl.HttpsURLConnection

object TextViewHelper {

    /**
     * An empty URL returns at once. Otherwise the message gets two leading spaces, and the first
     * of them is later covered by the image span. The text is set only if the download succeeds.
     */
    fun setLeftImage(context: Context, url: String, msg: String, textView: TextView) {
        
        if (TextUtils.isEmpty(url)) return
        var ss = SpannableString("  $msg")
        val weakContext = WeakReference(context)
        val weakTextView = WeakReference(textView)
        
        Thread { loadLeftImageAsync(url, weakTextView, weakContext, ss) }.start()
    }
    private fun applyLeftImageSpan(drawableImg: Drawable,weakContext: WeakReference<Context>, ss: SpannableString, weakTextView: WeakReference<TextView>) {
        val picHeight = 46
        val picWidth = 46

        // The drawable is stretched to exactly 46 by 46 pixels whatever its intrinsic size.
        val bitmapImg = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888)
        val mCanvas = Canvas(bitmapImg)
        drawableImg.setBounds(0, 0, picWidth, picHeight)
        drawableImg.draw(mCanvas)

       val bitmapImgNew = getRoundedCornerBitmap(bitmapImg, 15)
        // If the context has been collected, the text is left unchanged; the last line likewise
        // does nothing if the view is gone.
        val context = weakContext.get() ?: return
        val imageSpan = VerticalCenterImageSpan(context, bitmapImgNew)
        ss.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        weakTextView.get()?.text = ss
    }

    private fun loadLeftImageAsync(url: String, weakTextView: WeakReference<TextView>, weakContext: WeakReference<Context>, ss: SpannableString) {
        
        val drawableImg = loadImageFromNetwork(url)
        if (drawableImg != null) {
            
            // 必须在 UI 线程更新 TextView
            weakTextView.get()?.post {
                applyLeftImageSpan(drawableImg,weakContext, ss, weakTextView)
            }
        }
    }

    private fun getRoundedCornerBitmap(bitmap: Bitmap, cornerRadius: Int): Bitmap {
        val output = Bitmap.createBitmap(
            bitmap.width, bitmap.height,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(output)

        val color = -0xbdbdbe
        val paint = Paint()
        val rect = Rect(0, 0, bitmap.width, bitmap.height)
        val rectF = RectF(rect)
        val roundPx = cornerRadius.toFloat()

        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

        // The rounded rectangle acts as a mask. SRC_IN keeps the source bitmap's pixels only where
        // the destination is already painted, so the area outside the 15-pixel corner arcs stays
        // transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return output
    }

    private fun loadImageFromNetwork(imageUrl: String): Drawable? {
        
        return try {
            val connection = URL(imageUrl).openConnection()
            if (connection is HttpsURLConnection) {
                connection.requestMethod = "GET"
                // The 5000 ms timeouts apply only to HTTPS connections; other schemes keep their
                // default timeouts.
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
            }
            
            try {
                connection.getInputStream().use { inputStream ->
                    Drawable.createFromStream(inputStream, null)
                }
            } finally {
                if (connection is HttpsURLConnection) {
                    connection.disconnect()
                }
            }
        } catch (e: IOException) {
            // A failed connection or read yields null, so no image is shown.
            // Drawable.createFromStream also returns null for data it cannot decode.
            e.printStackTrace()
            null
        }
    }

    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // Opaque drawables use RGB_565, which has no alpha channel; anything with transparency
        // keeps ARGB_8888.
        val config: Bitmap.Config? = if ((drawable.opacity != PixelFormat.OPAQUE)) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565

        val bitmap = Bitmap.createBitmap(46, 46, config!!)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(canvas)
        return bitmap
    }
}
