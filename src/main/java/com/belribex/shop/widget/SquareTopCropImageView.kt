package com.belribex.shop.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView

class SquareTopCropImageView : ShapeableImageView {
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // MATRIX makes the view draw with the imageMatrix set in updateMatrix.
        scaleType = ImageView.ScaleType.MATRIX
    }

    private fun updateMatrix() {

        // With no drawable the matrix is left unchanged.
        val drawable = drawable ?: return

        // matrix to scale and translate image
        val matrix: Matrix = imageMatrix

        // scale so the image covers the whole view
        val width = width - paddingLeft - paddingRight
        val height = height - paddingTop - paddingBottom

        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight

        // The larger ratio covers the view without gaps. For a 100x100 view and a 200x400 image,
        // scale is max(0.5, 0.25) = 0.5, giving 100x200. The y shift is 100 - 200 = -100, so the
        // top half is cropped.
        val scale: Float = Math.max(width / intrinsicWidth.toFloat(), height / intrinsicHeight.toFloat())

        matrix.setScale(scale, scale)

        // center horizontally, and bottom meets the bottom of the view

        matrix.postTranslate(
            (width - (intrinsicWidth * scale)) / 2,
            height - (intrinsicHeight * scale)
        )
        imageMatrix = matrix
    }

    // height follows width to keep the view square
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The matrix is recomputed when the size or the drawable changes.
        updateMatrix()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateMatrix()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        updateMatrix()
    }
}
