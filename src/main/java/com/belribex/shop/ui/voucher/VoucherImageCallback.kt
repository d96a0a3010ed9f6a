package com.belribex.shop.ui.voucher

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.belribex.shop.databinding.FragmentVoucherBinding
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts the user-subsidy coupon's image behind its card (emptyLayout).
 */
internal class VoucherImageCallback(private val binding: FragmentVoucherBinding) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        binding.emptyLayout.background = BitmapDrawable(binding.root.resources, resource)
    }

    /**
     * Glide may recycle the bitmap after this, so the card lets go of it.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        binding.emptyLayout.background = placeholder
    }
}
