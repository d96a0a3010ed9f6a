/*
 * A pull-to-refresh header for the refresh layout library that inflates its ticket layout. It
 * hides that content when a refresh finishes and shows it again as soon as the user starts pulling
 * down. Through OnInvalidateListener, invalidateView re-tints the loading spinner with the loading
 * colour.
 */
package com.belribex.shop.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.belribex.shop.databinding.ItemTicketHeaderBinding
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.fendador.apps.R
import com.fendador.browse.listener.OnInvalidateListener

class CustomTicketHeader : SimpleComponent, RefreshHeader, OnInvalidateListener {
    private val mContentView: View
    override fun invalidateView() {
        val pb = findViewById<ProgressBar>(R.id.pb_ticket)
        // Nothing happens when the layout has no pb_ticket bar or the bar has no indeterminate
        // drawable. SRC_IN keeps the drawable's shape and replaces its colour.
        if(pb != null && pb.indeterminateDrawable != null) {
            pb.indeterminateDrawable.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.loading_ticket_bar), PorterDuff.Mode.SRC_IN)
        }
    }

    constructor(context: Context) :this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.item_ticket_header, this)
        val binding = ItemTicketHeaderBinding.bind(this)
        mContentView = binding.root
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // The content is hidden before delegating, so the header stays blank while the layout
        // settles back. The value returned by super is passed through unchanged.
        mContentView.visibility = View.INVISIBLE
        return super.onFinish(refreshLayout, success)
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        super.onStateChanged(refreshLayout, oldState, newState)
        if(RefreshState.PullDownToRefresh == newState) {
            // The content becomes visible only on entering PullDownToRefresh, so it stays hidden
            // through the other states that follow a finish.
            mContentView.visibility = View.VISIBLE
        }
    }
}
