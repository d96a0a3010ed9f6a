/*
 * Declares the shop backend's HTTP endpoints as a Retrofit interface whose suspend functions are
 * called from coroutines, for example by AppRepository through AppRetrofitClient.service. Nearly
 * every endpoint is a POST. Its request body is whatever object the caller passes, serialized by
 * the configured converter, and its reply is decoded into ApiResponse<DataBean>. The exceptions
 * are getTree, a GET with no parameters, and login, which sends form fields and decodes a User.
 */
package com.belribex.shop.net

import com.belribex.shop.base_common.entity.ApiResponse
import com.fendador.browse.base.BaseBean
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.User
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface AppApiService {
    companion object {
        /**
         * Host string kept beside the endpoints; the paths below are relative and have no leading
         * slash, so they resolve under the base URL's path.
         */
        const val BASE_URL = "https://shop.example"
    }

    /**
     * The parameter type is Any, so the caller decides the JSON shape; AppRepository passes a map
     * holding only the non-empty fields.
     */
    @POST("cps/tracking/ad/active/upload")
    suspend fun appFirstActivating(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/product/recommend/price/comparison")
    suspend fun comparisonProducts(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/product/search/price/comparison")
    suspend fun comparisonSearch(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/user/info")
    suspend fun getAppInfo(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/product/coupon/center/banner")
    suspend fun getCouponbanner(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/product/coupon/center/user-subsidy")
    suspend fun getCoupondy(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/product/coupon/center/daily-life")
    suspend fun getCouponlife(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/product/detail")
    suspend fun getDiscountDetail(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/product/outbound")
    suspend fun getDiscountDetailLink(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/product/suppliers")
    suspend fun getDiscountDetailSupplier(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/product/list")
    suspend fun getDiscountProducts(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/product/search")
    suspend fun getDiscountSearch(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/product/history/price")
    suspend fun getHisPriceData(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/metadata/get")
    suspend fun getMenu(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/operation/list")
    suspend fun getOperationMenu(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/subsidy/goods")
    suspend fun getSubsidyGoods(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/subsidy/list")
    suspend fun getSubsidyProducts(@Body params: Any): ApiResponse<DataBean>

    @POST("v1/cps/sm/subsidy/search")
    suspend fun getSubsidySearch(@Body params: Any): ApiResponse<DataBean>

    @GET("tree/json")
    suspend fun getTree(): ApiResponse<BaseBean<String>>

    @POST("v1/cps/sm/product/coupon/center/premium")
    suspend fun getVoucherProducts(@Body params: Any): ApiResponse<DataBean>

    /**
     * FormUrlEncoded is required for the Field parameters below, which go as a username and
     * password pair in the form body rather than as JSON.
     */
    @FormUrlEncoded
    @POST("user/login")
    suspend fun login(
        @Field("username") userName: String,
        @Field("password") passWord: String
    ): ApiResponse<User>

    @POST("v1/cps/sm/product/sug")
    suspend fun search(@Body params: Any): ApiResponse<DataBean>

}
