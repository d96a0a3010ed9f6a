/*
 * A ListenerBuilder collects up to four optional callbacks, and each observeState call registers
 * one lifecycle-bound observer that picks a callback by the response's subclass. Callbacks that
 * were never set are skipped by the safe call.
 */
package com.belribex.shop.base_common.observer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.belribex.shop.base_common.entity.ApiEmptyResponse
import com.belribex.shop.base_common.entity.ApiErrorResponse
import com.belribex.shop.base_common.entity.ApiFailedResponse
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.base_common.entity.ApiSuccessResponse

/**
 * LiveData of a request's result. observeState hands each posted response to the callback of its
 * kind; a null value or a plain ApiResponse reaches none of them.
 */
class StateLiveData<T> : MutableLiveData<ApiResponse<T>?>() {

    fun observeState(owner: LifecycleOwner, listenerBuilder: ListenerBuilder.() -> Unit) {
        val listener = ListenerBuilder().also(listenerBuilder)
        // Every observeState call adds another observer, so calling it twice runs each callback
        // twice per value.
        observe(owner) {
            when (it) {
                is ApiSuccessResponse -> listener.mSuccessAction?.invoke(it.response)
                is ApiEmptyResponse -> listener.mEmptyAction?.invoke()
                is ApiFailedResponse -> listener.mFailedAction?.invoke(it.ret, it.errorMsg)
                is ApiErrorResponse -> listener.mExceptionAction?.invoke(it.throwable)
                else -> {}
            }
        }
    }

    inner class ListenerBuilder {
        /**
         * Calling a setter again replaces its earlier action, so only the last action of each kind
         * runs.
         */
        internal var mSuccessAction: ((T) -> Unit)? = null
        internal var mEmptyAction: (() -> Unit)? = null
        internal var mFailedAction: ((Int?, String?) -> Unit)? = null
        internal var mExceptionAction: ((Throwable) -> Unit)? = null

        fun onSuccess(action: (T) -> Unit) {
            mSuccessAction = action
        }

        fun onEmpty(action: () -> Unit) {
            mEmptyAction = action
        }

        /**
         * Receives the server's ret and errorMsg.
         */
        fun onFailed(action: (Int?, String?) -> Unit) {
            mFailedAction = action
        }

        /**
         * Drops ret and errorMsg. It fills the same slot as the two-argument overload, so
         * whichever is set last wins.
         */
        fun onFailed(action: () -> Unit) {
            mFailedAction = { _, _ -> action() }
        }

        fun onException(action: (Throwable) -> Unit) {
            mExceptionAction = action
        }
    }
}
