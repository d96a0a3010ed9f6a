/*
 * Provides a pull-up footer for the refresh layout. The constructor inflates a fixed layout into
 * this view and requires its progress bar and hint text to be present. invalidateView recolors
 * both from color resources, so callers can refresh the footer's colors after setup.
 */
package com.fendador.browse.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.fendador.browse.listener.OnInvalidateListener
import com.dortatia.browse_sdk.R

class CustomClassicsFooter : SimpleComponent, RefreshFooter, OnInvalidateListener {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The layout is inflated with this view as parent, so its children become direct
        // descendants that later findViewById calls can locate.
        LayoutInflater.from(context).inflate(R.layout.item_classics_footer, this)
        // These lookups only check that the views exist; the results are discarded, and a missing
        // ID fails construction with the resource name.
        ViewBindings.findChildViewById<ProgressBar>(this, R.id.pb_main)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.pb_main))
        ViewBindings.findChildViewById<TextView>(this, R.id.tv_hint)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.tv_hint))
    }

    override fun invalidateView() {
        // SRC_IN tints the spinner's indeterminate drawable with the given color; if the bar or
        // its drawable is absent, the safe calls skip the step.
        findViewById<ProgressBar>(R.id.pb_main)?.indeterminateDrawable?.colorFilter =
            PorterDuffColorFilter(ContextCompat.getColor(context, R.color.loading_list_bar), PorterDuff.Mode.SRC_IN)
        findViewById<TextView>(R.id.tv_hint)?.setTextColor(ContextCompat.getColor(context, R.color.loading_list_hint))
    }
}
