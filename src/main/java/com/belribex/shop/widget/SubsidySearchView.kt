/*
 * A FrameLayout that inflates edit_subsearchview into itself from every constructor, so it is
 * built the same way in code or from XML.
 */
package com.belribex.shop.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.fendador.apps.R

class SubsidySearchView :FrameLayout {
    constructor(context: Context) : super(context,null) {
        init(context)
    }

    private fun init(context: Context) {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.edit_subsearchview, this)

    }

    /**
     * Passes a default style attribute of 0.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet, 0) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        init(context)
    }
}
