/*
 * Declares the shop backend's Retrofit endpoints as suspend functions. Each one POSTs a
 * String-to-Any map as the request body and returns an ApiResponse wrapping DataBean, so every
 * caller reads its own fields from the same bean type. The paths are relative and are resolved
 * against the base URL the client is built with.
 */
package com.fendador.browse.net

import com.belribex.shop.base_common.entity.ApiResponse
import com.fendador.browse.bean.DataBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Without this, Kotlin exposes Map<String, Any> to Java as Map<String, ? extends Object>. Retrofit
 * rejects wildcard parameter types.
 */
@JvmSuppressWildcards
interface ApiService {
    /**
     * 获取菜单列表
     */
    @POST("v1/cps/sm/metadata/get")
    suspend fun getMenu(@Body params: Map<String, Any>): ApiResponse<DataBean>

    /**
     * 获取搜索联想词
     */
    @POST("v1/cps/sm/product/sug")
    suspend fun search(@Body params: Map<String, Any>): ApiResponse<DataBean>

    /**
     * 获取限时抢购商品列表
     */
    @POST("v1/cps/sm/product/flash-sale/list")
    suspend fun getFlashProducts(@Body params: Map<String, Any>): ApiResponse<DataBean>

    /**
     * 获取服务器时间戳
     */
    @POST("v1/cps/sm/product/server/time")
    suspend fun getServerTime(@Body params: Map<String, Any>): ApiResponse<DataBean>

    /**
     * 折扣区搜索
     */
    @POST("v1/cps/sm/product/search")
    suspend fun getDiscountSearch(@Body params: Map<String, Any>): ApiResponse<DataBean>

    /**
     * 折扣区详情页
     */
    @POST("v1/cps/sm/product/detail")
    suspend fun getDiscountDetail(@Body params: Map<String, Any>): ApiResponse<DataBean>

    /**
     * 折扣区详情页 sdk分区
     */
    @POST("v1/cps/sm/sdk/product/detail")
    suspend fun getCompareDiscountDetail(@Body params: Map<String, Any>): ApiResponse<DataBean>

    /**
     * 折扣区详情页的历史价格
     */
    @POST("v1/cps/sm/product/history/price")
    suspend fun getHisPriceData(@Body params: Map<String, Any>): ApiResponse<DataBean>

    /**
     * 获取折扣区详情的链接
     */
    @POST("v1/cps/sm/product/outbound")
    suspend fun getDiscountDetailLink(@Body params: Map<String, Any>): ApiResponse<DataBean>

    /**
     * 获取折扣区详情的供应商列表
     */
    @POST("v1/cps/sm/product/suppliers")
    suspend fun getDiscountDetailSupplier(@Body params: Map<String, Any>): ApiResponse<DataBean>
    /**
     * 查询应用信息
     */
    @POST("v1/cps/sm/user/info")
    suspend fun getAppInfo(@Body params: Map<String, Any>): ApiResponse<DataBean>


    companion object {
        // RetrofitClient and AppRetrofitClient both fall back to this when the shop.server.url
        // system property is unset.
        const val BASE_URL = "https://api.shop.example"
    }
}
