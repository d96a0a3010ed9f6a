/*
 * Shows a full-size hint inside a FrameLayout when a page has no network or no data, and drives
 * retries from it. showNoNet and showNoData pick one of four layouts, which are inflated on first
 * use and then cached, and pass a builder to showView; showView clears the container, attaches the
 * layout and makes the view visible, while dismiss clears and hides it. One click listener sends
 * button taps to handleClick, which either calls the refresh listener or opens system settings.
 * While the view is attached and has a lifecycle owner, it observes HasNetEvent on LiveEventBus,
 * so a restored connection can retry while a no-network hint is shown.
 */
package com.fendador.browse.widget

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fendador.browse.event.HasNetEvent
import com.fendador.browse.listener.OnInvalidateListener
import com.fendador.browse.ui.search.SearchObserver
import com.fendador.browse.utils.NetWorkUtils
import com.dortatia.browse_sdk.ColorIds
import com.dortatia.browse_sdk.DrawableIds
import com.dortatia.browse_sdk.databinding.NetNoBinding
import com.dortatia.browse_sdk.databinding.NetNoDataBinding
import com.dortatia.browse_sdk.databinding.NetNoDataSearchBinding
import com.dortatia.browse_sdk.databinding.NetNoSetBinding

/**
 * 网络提示页面
 */
class NetHintView : FrameLayout, OnInvalidateListener {

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_SEARCH = 1

        /**
         * The tap on the refresh or settings button (DialogClickListener's default branch).
         */
        @JvmStatic
        fun handleClick(view: NetHintView, v: View) = with(view) {
            // Connectivity is checked again at tap time instead of trusting the layout on screen.
            // A refresh button tapped while offline opens settings, and a settings button tapped
            // after the network returns retries instead.
            if (NetWorkUtils.isNetWorkAvailable(context)) {
                mRefreshClickListener?.onClick(v)
            } else {
                // FLAG_ACTIVITY_NEW_TASK is required because the view's context need not be an
                // Activity.
                context.startActivity(Intent(Settings.ACTION_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
        }

        /**
         * SearchObserver (any type but 0) hands each HasNetEvent here.
         */
        @JvmStatic
        fun onHasNetEvent(view: NetHintView, event: HasNetEvent) = with(view) {
            // Only a no-network hint triggers this. isShowError is true only between showNoNet and
            // the next showNoData or dismiss, so an empty-data page is never refreshed by
            // connectivity events. The view itself is passed as the click source.
            if (visibility == VISIBLE && isShowError) {
                mRefreshClickListener?.onClick(this)
            }
        }
    }

    private var mLifecycleOwner: LifecycleOwner? = null
    /**
     * This single listener instance is shared by the refresh and settings buttons of every layout.
     */
    private var mClickListener = OnClickListener { v -> handleClick(this, v) }

    private val mObserver = SearchObserver<HasNetEvent>(this, 1)

    /**
     * Only TYPE_SEARCH changes behaviour, and only in showNoData; any other value is treated as
     * normal.
     */
    private var mViewType = TYPE_NORMAL
    private var mRefreshClickListener: OnClickListener? = null

    /**
     * Each binding stays null until its layout is first shown and is then kept, so switching
     * between hints reuses the same views.
     */
    private var mNetNoBinding: NetNoBinding? = null
    private var mNetNoSetBinding: NetNoSetBinding? = null
    private var mNetNoDataBinding: NetNoDataBinding? = null
    private var mNetNoDataSearchBinding: NetNoDataSearchBinding? = null

    private var mIsShowError = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun showNoNet4Normal() {
        showView {
            // On later calls this cached root has been detached by showView's removeAllViews, so
            // it is returned in order to be added back.
            val rootLayout = mNetNoBinding?.root
            if (rootLayout == null) {
                // a freshly inflated layout is attached by inflate, so nothing is returned to add
                NetNoBinding.inflate(
                    LayoutInflater.from(context),
                    this,
                    true
                ).apply {
                    tvRefresh.setOnClickListener(mClickListener)
                }.also {
                    mNetNoBinding = it
                }
            }
            mNetNoBinding?.apply {
                // Image and colours are applied on every show, not only at inflation, so
                // invalidateView can re-read them for a hint that is already visible.
                root.context.let { ctx ->
                    ivHint.setImageResource(DrawableIds.no_net)
                    tvHint.setTextColor(ContextCompat.getColor(ctx, ColorIds.loading_text_hint))
                    tvRefresh.setTextColor(ContextCompat.getColor(ctx, ColorIds.loading_text_btn))
                }
            }
            rootLayout
        }
    }

    private fun showNoNet4Set() {
        showView {
            val rootLayout = mNetNoSetBinding?.root
            if (rootLayout == null) {
                NetNoSetBinding.inflate(
                    LayoutInflater.from(context),
                    this,
                    true
                ).apply {
                    tvSet.setOnClickListener(mClickListener)
                }.also {
                    mNetNoSetBinding = it
                }
            }
            mNetNoSetBinding?.apply {
                root.context.let { ctx ->
                    ivHint.setImageResource(DrawableIds.no_net)
                    tvHint.setTextColor(ContextCompat.getColor(ctx, ColorIds.loading_text_hint))
                    tvSet.setTextColor(ContextCompat.getColor(ctx, ColorIds.loading_text_btn))
                }
            }
            rootLayout
        }
    }

    private fun showNoData4Normal() {
        showView {
            val rootLayout = mNetNoDataBinding?.root
            if (rootLayout == null) {
                NetNoDataBinding.inflate(
                    LayoutInflater.from(context),
                    this,
                    true
                ).apply {
                    tvRefresh.setOnClickListener(mClickListener)
                }.also {
                    mNetNoDataBinding = it
                }
            }
            mNetNoDataBinding?.apply {
                root.context.let { ctx ->
                    ivHint.setImageResource(DrawableIds.no_net_data)
                    tvHint.setTextColor(ContextCompat.getColor(ctx, ColorIds.loading_text_hint))
                    tvRefresh.setTextColor(ContextCompat.getColor(ctx, ColorIds.loading_text_btn))
                }
            }
            rootLayout
        }
    }

    private fun showNoData4Search() {
        showView {
            val rootLayout = mNetNoDataSearchBinding?.root
            if (rootLayout == null) {
                // The search layout has no button, so no click listener is attached.
                NetNoDataSearchBinding.inflate(
                    LayoutInflater.from(context),
                    this,
                    true
                ).also {
                    mNetNoDataSearchBinding = it
                }
            }
            mNetNoDataSearchBinding?.apply {
                root.context.let { ctx ->
                    ivHint.setImageResource(DrawableIds.no_net_data_search)
                    tvHint.setTextColor(ContextCompat.getColor(ctx, ColorIds.loading_text_hint))
                }
            }
            rootLayout
        }
    }

    private fun showView(create: () -> View?) {
        // Clearing first keeps at most one hint child, which invalidateView relies on when it
        // reads child 0.
        if (childCount != 0) {
            removeAllViews()
        }
        create()?.let { view ->
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        if (visibility != VISIBLE) {
            visibility = VISIBLE
        }
    }

    fun dismiss() {
        mIsShowError = false
        if (childCount != 0) {
            removeAllViews()
        }
        // INVISIBLE rather than GONE, so the view keeps its space in the parent layout.
        if (visibility != INVISIBLE) {
            visibility = INVISIBLE
        }
    }

    /**
     * Finds the visible hint by comparing the sole child with the cached roots, then re-runs that
     * hint's show method to reload its image and colours. It does nothing when the view is hidden
     * or empty.
     */
    override fun invalidateView() {
        if (visibility == VISIBLE) {
            if (childCount != 0) {
                val view = getChildAt(0)
                when (view) {
                    mNetNoBinding?.root -> {
                        showNoNet4Normal()
                    }
                    mNetNoSetBinding?.root -> {
                        showNoNet4Set()
                    }
                    mNetNoDataBinding?.root -> {
                        showNoData4Normal()
                    }
                    mNetNoDataSearchBinding?.root -> {
                        showNoData4Search()
                    }
                }
            }
        }
    }

    fun setViewType(type: Int) {
        mViewType = type
    }

    fun setOnRefreshClickListener(listener: OnClickListener) {
        mRefreshClickListener = listener
    }

    private val isShowError: Boolean
        get() = mIsShowError

    fun showNoNet(throwable: Throwable?) {
        mIsShowError = true
        // For example, offline gives the settings layout, whose button opens system settings.
        // Online with a failed request gives the refresh layout.
        if (NetWorkUtils.isNetWorkAvailable(context)) {
            showNoNet4Normal()
        } else {
            showNoNet4Set()
        }
    }

    fun showNoData() {
        mIsShowError = false
        // The search variant is chosen only after setViewType(TYPE_SEARCH).
        if (TYPE_SEARCH == mViewType) {
            showNoData4Search()
        } else {
            showNoData4Normal()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If there is neither an explicit owner nor a LifecycleOwner context, no HasNetEvent
        // observer is registered and automatic retry is off.
        innerLifecycleOwner?.let {
            LiveEventBus.get(HasNetEvent::class.java).observe(it, mObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        innerLifecycleOwner?.let {
            LiveEventBus.get(HasNetEvent::class.java).removeObserver(mObserver)
        }
    }

    /**
     * Returns this for chaining. It must be called before the view is attached, because the
     * observer is registered only in onAttachedToWindow.
     */
    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner): NetHintView {
        mLifecycleOwner = lifecycleOwner
        return this
    }

    private val innerLifecycleOwner: LifecycleOwner?
        get() = mLifecycleOwner ?: context as? LifecycleOwner
}
