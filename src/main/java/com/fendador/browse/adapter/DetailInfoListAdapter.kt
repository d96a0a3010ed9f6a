/*
 * Shows a list of Mat images in a RecyclerView, one ItemDetailBinding row each, loading every
 * image by URL with Glide. onBindViewHolder picks the bottom-corner shape from the row's position,
 * then hands off to bind, which picks one of two Glide request shapes from the item's weight.
 * setDataNotify swaps the whole item list and redraws every row.
 */
package com.fendador.browse.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter4.BaseQuickAdapter
import com.fendador.browse.bean.Mat
import com.dortatia.browse_sdk.DrawableIds
import com.dortatia.browse_sdk.databinding.ItemDetailBinding

class DetailInfoListAdapter(list: List<Mat>) : BaseQuickAdapter<Mat, DetailInfoListAdapter.ViewHolder>(list) {

    /**
     * Inflates a fresh ItemDetailBinding against the parent without attaching it, so the
     * RecyclerView adds rootLayout itself.
     */
    class ViewHolder(
        viewGroup: ViewGroup,
        val binding: ItemDetailBinding = ItemDetailBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    ) :
        RecyclerView.ViewHolder(binding.rootLayout)

    fun setDataNotify(list: List<Mat>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: Mat?) {
        // Rows whose view is not VISIBLE are left untouched. Only the last row gets 40 on both
        // bottom corners. Every other row is reset to 0 because holders are reused, and a former
        // last row would otherwise keep its rounded corners.
        if (holder.itemView.visibility == View.VISIBLE) {
            if (items.size - 1 == position) {
                holder.binding.imageView.setLeftBottomRadius(40)
                holder.binding.imageView.setRightBottomRadius(40)
                bind(holder, item)
            } else {
                holder.binding.imageView.setLeftBottomRadius(0)
                holder.binding.imageView.setRightBottomRadius(0)
                bind(holder, item)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DetailInfoListAdapter.ViewHolder {
        return ViewHolder(parent)
    }

    //做简单的图片请求
    private fun bind(holder: ViewHolder, item: Mat?) {
        item?.let {
            // A weight of 0 loads at the source size with a cross-fade. Any other weight decodes
            // an ARGB_8888 bitmap with override(weight, height) and center-crops it; weight 300
            // and height 400 request a 300 by 400 bitmap.
            if (item.weight == 0) {
                context?.let {
                    Glide.with(context)
                        .load(item.url)
                        .placeholder(context.resources.getDrawable(DrawableIds.detail_loding))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.binding.imageView)
                }
            } else {
                context?.let {
                    Glide.with(context)
                        .asBitmap()
                        .override(item.weight, item.height)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.url)
                        .placeholder(context.resources.getDrawable(DrawableIds.detail_loding))
                        .centerCrop()
                        .into(holder.binding.imageView)

                }
            }
        }
    }
}
