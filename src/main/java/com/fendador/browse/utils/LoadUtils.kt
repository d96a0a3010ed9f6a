/*
 * Ends the init, refresh and load-more phases of a SmartRefreshLayout and notifies the
 * RecyclerView adapter based on a LoadingResult. finishInit always resets the view. finishRefresh
 * resets only on REFRESH_SUCCESS, and finishLoadMore updates only on LOAD_SUCCESS; both then close
 * the layout's indicator, with or without the no-more-data state. Between calls, updateView keeps
 * state in the layout's tag: a Boolean that is true when the previous result had no more data.
 */
package com.fendador.browse.utils

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.fendador.browse.adapter.BaseRvAdapter
import com.fendador.browse.listener.OnAnimConfigChangeListener
import com.fendador.browse.net.LoadingResult
import com.fendador.browse.net.LoadingState

object LoadUtils {


    fun finishInit(
        smartRefreshLayout: SmartRefreshLayout?,
        recyclerView: RecyclerView?,
        loadingResult: LoadingResult,
    ) {
        resetView(smartRefreshLayout, recyclerView, loadingResult)
    }


    fun finishLoadMore(
        smartRefreshLayout: SmartRefreshLayout?,
        recyclerView: RecyclerView?,
        loadingResult: LoadingResult,
    ) {
        // On failure the adapter is not notified, but the load-more indicator is still closed.
        if (loadingResult.loadingState == LoadingState.LOAD_SUCCESS) {
            updateView(smartRefreshLayout, recyclerView, loadingResult)
        }
        finishLoadMore(smartRefreshLayout, loadingResult.hasMore)
    }

    fun finishRefresh(smartRefreshLayout: SmartRefreshLayout?, recyclerView: RecyclerView?, loadingResult: LoadingResult) {
        if (loadingResult.loadingState == LoadingState.REFRESH_SUCCESS) {
            resetView(smartRefreshLayout, recyclerView, loadingResult)
        }
        finishRefresh(smartRefreshLayout, loadingResult.hasMore)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetView(smartRefreshLayout: SmartRefreshLayout?, recyclerView: RecyclerView?, loadingResult: LoadingResult) {
        updateView(smartRefreshLayout, recyclerView, loadingResult)
        // A refresh must clear a no-more-data footer that an earlier finishLoadMoreWithNoMoreData
        // may have set.
        if (loadingResult.hasMore && smartRefreshLayout != null) {
            smartRefreshLayout.resetNoMoreData()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateView(smartRefreshLayout: SmartRefreshLayout?, recyclerView: RecyclerView?, loadingResult: LoadingResult) {
        if (smartRefreshLayout == null || recyclerView == null) {
            return
        }
        val adapter = recyclerView.adapter

        // Animation is disabled only for the INIT state.
        if (adapter is OnAnimConfigChangeListener) {
            adapter.onAnimConfigChange(loadingResult.loadingState != LoadingState.INIT)
        }

        if (adapter is BaseRvAdapter<*>) {
            adapter.hideLoadMore = loadingResult.hasMore
        }

        // A tag that is not a Boolean, as on the first call, counts as false.
        val lastHasMore =
            if (smartRefreshLayout.tag is Boolean) smartRefreshLayout.tag as Boolean else false
        // Uses a range insert only when appending after existing items while the previous result
        // still had more data; otherwise it rebinds everything. When hasMore is false, one extra
        // item is counted: positionStart 20, itemCount 10 notifies 11 items from 20.
        if (loadingResult.positionStart > 0 && !lastHasMore) {
            val itemCount =
                if (loadingResult.hasMore) loadingResult.itemCount else loadingResult.itemCount + 1
            adapter?.notifyItemRangeInserted(loadingResult.positionStart, itemCount)
        } else {
            adapter?.notifyDataSetChanged()
        }

        // The load-more gesture is disabled once hasMore is false.
        smartRefreshLayout.setEnableLoadMore(loadingResult.hasMore)

        // Stores true when this result had no more data; the next updateView reads it back as
        // lastHasMore.
        smartRefreshLayout.tag = !loadingResult.hasMore
    }


    /**
     * 结束加载更多
     *
     * @param hasMore            是否有更多数据
     */
    fun finishLoadMore(smartRefreshLayout: SmartRefreshLayout?, hasMore: Boolean = true) {
        if (smartRefreshLayout == null) {
            return
        }
        if (hasMore) {
            smartRefreshLayout.finishLoadMore()
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData()
        }
    }


    /**
     * 结束刷新
     *
     * @param hasMore            是否有更多数据
     */
    fun finishRefresh(smartRefreshLayout: SmartRefreshLayout?, hasMore: Boolean = true) {
        // Unlike finishLoadMore, a null layout is handled with ?. calls rather than an early
        // return.
        if (hasMore) {
            smartRefreshLayout?.finishRefresh()
        } else {
            smartRefreshLayout?.finishRefreshWithNoMoreData()
        }
    }
}
