/*
 * Turns suspend API calls into ApiResponse subtypes: success with data, empty, failed with the
 * server's code and message, or error with the thrown Throwable. executeHttp runs the block, sends
 * a returned response through handleHttpOk, and sends a thrown Throwable through handleHttpError.
 * Both paths call the shared exception handlers before wrapping the result.
 */
package com.belribex.shop.base_common.base

import com.belribex.shop.base_common.entity.ApiEmptyResponse
import com.belribex.shop.base_common.entity.ApiErrorResponse
import com.belribex.shop.base_common.entity.ApiFailedResponse
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.base_common.entity.ApiSuccessResponse
import com.belribex.shop.base_common.entity.handlingApiExceptions
import com.belribex.shop.base_common.entity.handlingExceptions
import kotlin.coroutines.cancellation.CancellationException

open class BaseRepository {

    /**
     * Example: data = emptyList() gives ApiEmptyResponse(ret), a non-empty list or any non-list
     * object gives ApiSuccessResponse, and null gives ApiEmptyResponse.
     */
    private fun <T> getHttpSuccessResponse(response: ApiResponse<T>): ApiResponse<T> {
        val data = response.data
        //If result data is object type
        if (data != null) {
            //If result data is List type
            if (data is List<*>) {
                return if (data.isNotEmpty()) {
                    ApiSuccessResponse(data)
                } else {
                    ApiEmptyResponse(response.ret)
                }
            }
            return ApiSuccessResponse(data)
        }
        return ApiEmptyResponse(response.ret)
    }

    private fun <T> handleHttpError(e: Throwable): ApiErrorResponse<T> {
        handlingExceptions(e)
        return ApiErrorResponse(e)
    }


    private fun <T> handleHttpOk(data: ApiResponse<T>): ApiResponse<T> {
        // When isSuccess is false, the common handler sees ret and errorMsg before the caller
        // receives ApiFailedResponse.
        if (data.isSuccess) {
            return getHttpSuccessResponse(data)
        } else {
            //公共异常处理
            handlingApiExceptions(data.ret,data.errorMsg)
            return ApiFailedResponse(data.ret, data.errorMsg)
        }

    }


    /**
     * Throwables from block, other than cancellation, are handled by handlingExceptions and returned as ApiErrorResponse.
     * Exceptions raised inside handleHttpOk are thrown to the caller.
     */
    suspend fun <T : Any> executeHttp(block: suspend () -> ApiResponse<T>): ApiResponse<T> {
        return runCatching {
            block()
        }.onSuccess {
            // runCatching and its callbacks are inline, so this return leaves executeHttp itself.
            return handleHttpOk(it)
        }.onFailure {
            // Rethrowing cancellation lets coroutine cancellation reach the caller instead of
            // becoming an error response.
            if (it is CancellationException) throw it
            return handleHttpError(it)
        }.getOrElse {
            println("runCatching    getOrNull..........")
            return ApiEmptyResponse()
        }
    }


}
