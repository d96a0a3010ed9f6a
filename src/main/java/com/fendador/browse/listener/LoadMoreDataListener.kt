/*
 * Callback that OnAutoLoadListener invokes on the main thread when more rows are needed.
 */
package com.fendador.browse.listener

interface LoadMoreDataListener {
    fun loadMoreData()
}
