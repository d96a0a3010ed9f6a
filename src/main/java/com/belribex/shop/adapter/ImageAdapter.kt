/*
 * Shows each Mat in the banner as an image loaded by Glide from its url, while the video view and
 * play and mute buttons are hidden on every bind. The adapter keeps the RecyclerView it gets
 * attached to, so notifyDataSetChangedSafely can post a second refresh through it. The play and
 * mute flags live on the adapter, so every page shares one state and the click listeners set on
 * each page change it.
 */
package com.belribex.shop.adapter

import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.belribex.shop.ui.discount.CompareGoodsDetailFragment
import com.fendador.apps.R
import com.fendador.browse.bean.Mat
import com.youth.banner.adapter.BannerAdapter

class ImageAdapter(val fragment: CompareGoodsDetailFragment, mDatas: MutableList<Mat>?) :
    BannerAdapter<Mat, ImageAdapter.BannerViewHolder>(mDatas) {
    /**
     * Null until onAttachedToRecyclerView runs; while null, notifyDataSetChangedSafely does only
     * the immediate refresh.
     */
    var mRecyclerView: RecyclerView? = null
    /**
     * Starts muted; the mute button on any page flips this one shared flag.
     */
    var isMute = true
    var isPlay = false
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    // 立即刷新后，延迟 200ms 再刷新一次
    fun notifyDataSetChangedSafely() {
        notifyDataSetChanged()
        // The delayed refresh runs through the RecyclerView's message queue, so it lands on the UI
        // thread 200 ms later.
        mRecyclerView?.postDelayed({
            notifyDataSetChanged()
        }, 200)
    }

    inner class BannerViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

    }
    override fun onBindView(holder: BannerViewHolder?, data: Mat?, position: Int, size: Int) {
        val image = holder?.itemView?.findViewById<ImageView>(R.id.img_banner)
        val textureView = holder?.itemView?.findViewById<TextureView>(R.id.tt_view)
        val imgPlay = holder?.itemView?.findViewById<ImageView>(R.id.img_play)
        val imgMute = holder?.itemView?.findViewById<ImageView>(R.id.img_mute)
        // thumbnail(0.1f) shows a copy at a tenth of the size first, and the same loading_banner
        // picture is used as both placeholder and error image.
        Glide.with(fragment).load(data?.url).placeholder(fragment.resources.getDrawable(R.mipmap.loading_banner))
            .error(fragment.resources.getDrawable(R.mipmap.loading_banner)).thumbnail(0.1f)
            .into(image!!)
        // Every bind resets the video controls to hidden and the image to visible, so a recycled
        // holder never keeps another page's state.
        imgMute?.visibility = View.GONE
        imgPlay?.visibility = View.GONE
        textureView?.visibility = View.GONE
        image.visibility = View.VISIBLE
        imgPlay?.apply {
            this.setOnClickListener {
                if (isPlay) {
                    isPlay = false
                    this.setImageResource(R.mipmap.detail_play)
                }
            }
        }
        // Muted shows detail_vox_on and unmutes; unmuted shows detail_vox_off and mutes again.
        imgMute?.apply {
            this.setOnClickListener {
                if (isMute) {
                    this.setImageResource(R.mipmap.detail_vox_on)
                    isMute = false
                } else {
                    this.setImageResource(R.mipmap.detail_vox_off)
                    isMute = true
                }
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // With a null parent the root's XML layout params are dropped, so MATCH_PARENT is set here
        // to make each page fill the banner.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_banner, null)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        return BannerViewHolder(view)
    }
}
