/*
 * Supplies the pages of a ViewPager banner, one full-bleed ImageView for each entry in mImageList,
 * filled by Glide from that entry's url. instantiateItem builds the page, adds it to the container
 * and returns the view itself as the page key. That is why isViewFromObject compares the view with
 * the key directly and destroyItem casts the key back to a View to remove it. The first page gets
 * its own Glide request when its entry reports a height of -1. Every other page uses a cross-faded
 * request at a fixed size.
 */
package com.fendador.browse.adapter

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.palette.graphics.Palette
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fendador.browse.bean.Mat
import com.dortatia.browse_sdk.DrawableIds
import com.dortatia.browse_sdk.R

/**
 * The fragment serves two purposes: it scopes every Glide request to its lifecycle, and it
 * supplies the context for the ImageViews and the fallback color.
 */
class BannerAdapter(
    mDatas: List<Mat?>,
    var fragment: Fragment
) : PagerAdapter() {

    /**
     * Read on every getCount and instantiateItem call. Null entries are allowed, and they hand a
     * null url to Glide.
     */
    var mImageList: List<Mat?> = mDatas

    override fun getCount(): Int {
        return mImageList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(fragment.context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // Only position 0 with a height of exactly -1 takes this branch. A null entry counts as
        // height 0 and goes to the else branch. This request skips the disk cache, the cross-fade
        // and the size override.
        if (position == 0 && (mImageList[position]?.height ?: 0) == -1) {
            Glide.with(fragment)
                .load(mImageList[position]?.url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(DrawableIds.loading_banner)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageView.setBackgroundColor(
                            fragment.context!!.getColor(R.color.detail_bg)
                        )
                        // Returning false lets Glide go on to handle the failure on the target
                        // itself, so this background color sits behind whatever Glide then draws.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Only bitmap-backed drawables can be sampled by Palette. Any other
                        // drawable type leaves the listener early, and Glide still displays the
                        // image.
                        val drawable = resource as? BitmapDrawable ?: return false
                        Palette.from(drawable.bitmap)
                            .maximumColorCount(6)
                            .generate {
                            }
                        // False lets Glide set the resource on the ImageView as usual.
                        return false
                    }
                })
                .into(imageView)
            container.addView(imageView)
            return imageView
        } else {
            // Every other page fades in and is requested at 750 by 750 pixels, whatever size the
            // view has measured.
            Glide.with(fragment)
                .load(mImageList[position]?.url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(DrawableIds.loading_banner)
                .override(750, 750)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        imageView.setBackgroundColor(
                            fragment.context!!.getColor(R.color.detail_bg)
                        )
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        val drawable = resource as? BitmapDrawable ?: return false
                        Palette.from(drawable.bitmap)
                            .maximumColorCount(6)
                            .generate {
                            }
                        return false
                    }
                })
                .into(imageView)
            // The page has to be attached here, because the pager only receives the returned key
            // and never adds the view itself.
            container.addView(imageView)
            return imageView
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
