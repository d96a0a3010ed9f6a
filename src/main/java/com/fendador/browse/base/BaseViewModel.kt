/*
 * Provides a ViewModel base that runs suspend work in viewModelScope and turns failures into
 * user-facing toasts. launch runs a block on the IO dispatcher. It sends cancellations to an
 * optional cancel callback, sends other exceptions through onError and then the error callback on
 * the main thread, and finally calls complete. launchWithLoading wraps one ApiResponse request in
 * a flow, brackets it with the loading hooks, and passes the result on only when no exception
 * occurred. Both paths share onError, which picks a toast by exception type.
 */
package com.fendador.browse.base

import android.annotation.SuppressLint
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParseException
import com.belribex.shop.base_common.entity.ApiResponse
import com.fendador.browse.utils.ApiException
import com.fendador.browse.utils.SDKUtils
import com.fendador.browse.utils.ToastUtil
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import retrofit2.HttpException

open class BaseViewModel : ViewModel() {

    var TAG = "BaseViewModel"

    fun launch(block: suspend CoroutineScope.() -> Unit, error: (suspend (Exception) -> Unit)? = null, complete:  (suspend () -> Unit)? = null
               , cancel:(suspend (Exception) -> Unit)? = null, showErrorToast: Boolean = true) = viewModelScope.launch(Dispatchers.IO) {
        try {
            block()
        } catch (e: Exception) {
            // A cancellation skips the toast and the error callback, so only cancel sees it.
            if (e is CancellationException) {
                cancel?.invoke(e)
           } else {
                // Toasts must be shown on the main thread, so onError and the error callback both
                // run there.
                withContext(Dispatchers.Main) {
                    // 切换到主线程处理异常
                    onError(e, showErrorToast)
                    error?.invoke(e)
                }
            }
        } finally {
            // This runs after success, failure or cancellation alike.
            complete?.invoke()
        }
    }

    /**
     * 带 loading 状态的网络请求封装
     */

    fun <T> launchWithLoading(
        requestBlock: suspend () -> ApiResponse<T>,
        resultCallback: (ApiResponse<T>) -> Unit
    ) {
        // viewModelScope uses the main dispatcher here, so requestBlock runs there unless it
        // switches context itself.
        viewModelScope.launch {
            flow {
                // onCompletion sits upstream of catch, so stopLoadingV2 runs before the error
                // toast. Throwables that are not Exceptions are rethrown.
                emit(requestBlock())
            }
                .onStart { showLoadingV2() }
                .onCompletion { stopLoadingV2() }
                .catch { e -> if (e is Exception) onError(e, true) else throw e }
                .collect { result ->
                    resultCallback(result)
                }
        }
    }

    @SuppressLint("WrongConstant")
    private fun onError(e: Exception, showErrorToast: Boolean) {
        // Every ApiException code shows its own message. Network and HTTP failures show a fixed
        // text, and JSON parse errors and anything else stay silent.
        when (e) {
            is ApiException -> {
                when (e.code) {
                    -1001 -> {
                        if(showErrorToast) ToastUtil.showShort(e.message)
                    }
                    10001 -> {
                        if(showErrorToast) ToastUtil.showShort(e.message)
                    }
                    else -> {
                        if(showErrorToast) ToastUtil.showShort(e.message)
                    }
                }
            }
            is ConnectException, is SocketTimeoutException, is UnknownHostException, is HttpException -> {
                if(showErrorToast) Toast.makeText(SDKUtils.mContext, "网络请求失败", 1000).show()
            }
            is JsonParseException -> {}
            else -> {}
        }
    }

    /**
     * Called by launchWithLoading before each request starts. It currently does nothing.
     */
    fun showLoadingV2() {
        // 在这里实现你的加载状态展示逻辑，比如显示一个加载动画
    }

    fun stopLoadingV2() {
        // 在这里实现你的加载状态隐藏逻辑，比如停止加载动画
    }
}
