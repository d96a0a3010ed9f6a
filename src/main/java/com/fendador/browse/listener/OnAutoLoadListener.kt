/*
 * Scroll listener that triggers loading more data before the user reaches the end of a list. When
 * scrolling stops, it checks how many rows remain below the last visible item. If the count is
 * low, it posts a message delayed by 500 ms. Any pending message is removed first, so rapid stops
 * collapse into one load. The main-thread handler then checks that the refresh layout and listener
 * are still alive, that no load is in progress, and that a Dialog listener is showing or a
 * Fragment listener is resumed.
 */
package com.fendador.browse.listener

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.lang.ref.WeakReference

open class OnAutoLoadListener(srl: SmartRefreshLayout?, listener: LoadMoreDataListener?) :
    RecyclerView.OnScrollListener() {
    /**
     * Weak references, so this listener does not keep the layout or the listener screen alive
     * after it is gone.
     */
    private val mSrl: WeakReference<SmartRefreshLayout?> = WeakReference(srl)
    private val mListener: WeakReference<LoadMoreDataListener?> = WeakReference(listener)
    private val mWhat = 1
    private val mDelay = 500L


    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        // The method also returns when the list cannot scroll up or cannot scroll down: at the
        // very top, at the very bottom, or when all content fits on screen.
        if (!recyclerView.canScrollVertically(-1) || !recyclerView.canScrollVertically(1)) {
            return
        }
        val layoutManager = recyclerView.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check too.
        if (layoutManager !is LinearLayoutManager) {
            return
        }
        val totalItemCount: Int = layoutManager.itemCount
        // 还没有数据时totalItemCount为0
        if (totalItemCount <= 0) {
            return
        }
        // 当前界面最后一个项目的位置
        val lastVisibleItem: Int = layoutManager.findLastVisibleItemPosition()
        var span = 1
        if (layoutManager is GridLayoutManager) {
            // spanCount converts the remaining item count into rows.
            span = layoutManager.spanCount
        }

        // 最后一个可见item之后剩余不足8行时触发加载更多
        if ((totalItemCount - (lastVisibleItem + 1)) / span < 8) {
            // Replacing the pending message restarts the delay, so only the latest stop fires.
            mHandler.removeMessages(mWhat)
            val message: Message = Message.obtain(mHandler)
            message.what = mWhat
            //延迟一段时间后加载更多数据
            mHandler.sendMessageDelayed(message, mDelay)
        }


    }

    /**
     * Bound to the main looper, so loadMoreData and the UI-state checks run on the main thread.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            //如果SmartRefreshLayout为空，那么不做任何处理
            if (mSrl.get() == null) {
                return
            }
            val smartRefreshLayout = mSrl.get()
            //如果已经处于加载状态，那么不做任何处理
            if (smartRefreshLayout!!.isLoading) {
                return
            }
            if (mListener.get() == null) {
                return
            }
            val listener = mListener.get()
            //如果是未显示的Dialog或者未处于resumed状态的Fragment，那么不加载更多数据
            if (listener is Dialog && !listener.isShowing) {
                return
            }
            if (listener is Fragment && !listener.isResumed) {
                return
            }
            listener!!.loadMoreData()
        }
    }

}
