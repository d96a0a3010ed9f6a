/*
 * Provides a pull-down header that hides its content when a refresh finishes and shows it again
 * when the next pull starts. The constructor inflates the layout and binds it, keeping the binding
 * root in mContentView. onFinish and onStateChanged toggle that view's visibility around the
 * refresh cycle, and invalidateView recolors the spinner.
 */
package com.fendador.browse.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.fendador.browse.listener.OnInvalidateListener
import com.dortatia.browse_sdk.R
import com.dortatia.browse_sdk.databinding.ItemClassicsHeaderBinding

class CustomClassicsHeader : SimpleComponent, RefreshHeader, OnInvalidateListener {

    /**
     * Set in the constructor and read by onFinish and onStateChanged; it is the view passed to
     * bind, so it must be initialized before either callback runs.
     */
    private lateinit var mContentView: View

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.item_classics_header, this)
        // Binding against this header checks the inflated children before mContentView is
        // assigned.
        val binding = ItemClassicsHeaderBinding.bind(this)
        mContentView = binding.root
    }

    override fun invalidateView() {
        findViewById<ProgressBar>(R.id.pb_main)?.indeterminateDrawable?.colorFilter =
            PorterDuffColorFilter(ContextCompat.getColor(context, R.color.loading_list_bar), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Content is hidden before delegating, and the parent's return value is passed through
     * unchanged.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        mContentView.visibility = INVISIBLE
        return super.onFinish(refreshLayout, success)
    }

    /**
     * Only PullDownToRefresh restores visibility, so after onFinish the header stays invisible
     * through every other state until the user pulls again.
     */
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        super.onStateChanged(refreshLayout, oldState, newState)
        if (RefreshState.PullDownToRefresh == newState) {
            mContentView.visibility = VISIBLE
        }
    }
}
