package com.belribex.shop.base_common.entity

import com.google.gson.JsonParseException
import com.belribex.shop.base_common.utils.toast

import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import retrofit2.HttpException

/**
 * 处理接口返回的错误类型
 * @param code Int?
 * @param errorMsg String?
 */
fun handlingApiExceptions(code: Int?, errorMsg: String?): Unit? {
    // Known codes toast the fixed HttpError message and ignore the server's errorMsg. Other codes
    // toast errorMsg, or show nothing and return null when it is null.
    return when {
        code == HttpError.TOKEN_EXPIRE.code -> {
            HttpError.TOKEN_EXPIRE.errorMsg.toast()
        }
        code == HttpError.PARAMS_ERROR.code -> {
            HttpError.PARAMS_ERROR.errorMsg.toast()
        }
        else -> {
            errorMsg?.toast() //API
        }

    }
}

/**
 * 处理网络或异常类型
 * @param e Throwable
 */
fun handlingExceptions(e: Throwable) {
    // Only HttpException shows a toast; cancellation, timeout, parse and other errors are silent.
    when (e) {
        is HttpException -> {   //网络
            e.message().toast()
        }
        is CancellationException -> {//取消协程
        }
        is SocketTimeoutException -> { //超时
        }
        is JsonParseException -> {  //数据
        }
        else -> {
        }
    }
}

/**
 * Server codes whose fixed message is shown instead of the server's errorMsg.
 */
enum class HttpError(val code: Int, val errorMsg: String) {
    TOKEN_EXPIRE(3001, "登录已过期，请重新登录"),
    PARAMS_ERROR(4003, "请求参数错误")
}
