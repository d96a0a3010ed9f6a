/*
 * A compound view that inflates the discount search layout into this FrameLayout, whichever
 * constructor builds it, and adds no behaviour of its own.
 */
package com.belribex.shop.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fendador.apps.R

class DiscountSearchView: FrameLayout {

    constructor(context: Context, attributeSet: AttributeSet, def: Int) : super(context, attributeSet, 0) { init(context) }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet, 0) { init(context) }
    constructor(context: Context) : super(context, null) { init(context) }


    //初始化方法
    private fun init(context: Context) {
        // Passing this as root attaches the inflated views as direct children.
        LayoutInflater.from(context).inflate(R.layout.edit_search_cusview, this)    // 提供控件的布局文件
    }


}
