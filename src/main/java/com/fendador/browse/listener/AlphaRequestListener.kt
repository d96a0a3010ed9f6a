/*
 * Glide listener that fades a freshly loaded image in. When the resource is ready, it cancels any
 * animation already running on the ImageView and runs a 600 ms alpha animation from 0 to 1. Every
 * path returns false, so Glide still sets the drawable or its failure handling on the target
 * itself. The listener only animates the view.
 */
package com.fendador.browse.listener

import android.graphics.drawable.Drawable
import android.view.animation.AlphaAnimation
import android.widget.ImageView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.lang.ref.WeakReference

class AlphaRequestListener(iv: ImageView) : RequestListener<Drawable> {

    /**
     * 持有ImageView的弱引用
     */
    private val mReference: WeakReference<ImageView> = WeakReference(iv)

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide carry on with its normal failure handling.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // The view may have been collected before the load finished; in that case there is nothing
        // to animate.
        if (mReference.get() == null) {
            //如果要取的控件为空，直接返回false
            return false
        }
        mReference.get()?.run {
            //传入的ImageView不为空
            val iv = this
            // An animation left over from an earlier load would otherwise overlap with the new
            // fade.
            val mAnimation = iv.animation
            if (mAnimation != null) {
                //如果有动画，先取消动画
                mAnimation.cancel()
            }
            // 生成一个渐变的动画并设置动画时间
            val alphaAnimation = AlphaAnimation(0f, 1f)
            // The duration is in milliseconds.
            alphaAnimation.duration = 600
            //给控件开始渐变动画
            iv.startAnimation(alphaAnimation)
            return false

        }
        return false
    }
}
