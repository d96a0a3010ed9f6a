/*
 * Wraps four discount-detail endpoints as suspend calls that return ApiResponse<DataBean>. Each
 * method copies its arguments into a matching Get...Params object and passes that object to
 * RequestHead.instance.createRequestParams. It then hands the result to the ApiService method of
 * the same name inside executeHttp. The service comes lazily from RetrofitClient on the first call
 * and is then shared by all methods. No method depends on another having run first, and only
 * getDiscountDetailLink adds timing, padding its duration to a minimum.
 */
package com.fendador.browse.repository

import com.belribex.shop.base_common.base.BaseRepository
import com.belribex.shop.base_common.entity.ApiResponse
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.RequestHead
import com.fendador.browse.net.ApiService
import com.fendador.browse.net.RetrofitClient
import kotlinx.coroutines.delay

class DiscountDetailRepository : BaseRepository() {

    /**
     * Resolved once, on the first request from any of the methods, and reused for every later
     * call.
     */
    private val mService: ApiService by lazy { RetrofitClient.service }


    /**
     * Optional fields default to an empty string rather than null, so omitted arguments reach the
     * params object as empty strings; store has no default and must be passed even when it is
     * null.
     */
    suspend fun getDiscountDetail(
        title: String? = "", // 商品标题
        goodId: String, // 来源商品ID
        skuId: String? = "",
        rootCategoryId: String? = "", // 商品一级分类ID
        childCategoryId: String? = "", // 商品二级分类ID
        store: String?, // 来源商品所在店铺
        price: String? = "", // 商品当前价格
        serverType: Int// 返回服务器类型
    ): ApiResponse<DataBean> {
        return executeHttp {
            val data = GetDiscountDetailParams(
                title,
                goodId,
                skuId,
                rootCategoryId,
                childCategoryId,
                store,
                price,
                serverType
            )
            val params = RequestHead.instance.createRequestParams(data)
            mService.getDiscountDetail(params)
        }
    }


    suspend fun getDiscountDetailLink(
        goodId: String,
        skuId: String,
        supplierSkuId: String,//  商品池中的supplierSkuId
        store: String? = "",//  来源商品所在店铺
        source: Int, // 业务来源
        goodIdAb: String, //  组合goodId
        serverType: Int //   返回服务器类型
    ): ApiResponse<DataBean> {
        // The start time is taken before executeHttp, so the padding below covers both request
        // building and the network call.
        val startTime = System.currentTimeMillis()
        val result = executeHttp {
            val data = GetDiscountDetailLinkParams(
                goodId,
                skuId,
                supplierSkuId,
                store,
                source,
                goodIdAb,
                serverType
            )
            val params = RequestHead.instance.createRequestParams(data)
            mService.getDiscountDetailLink(params)
        }
        // the call always takes at least 500 ms
        val elapsed = System.currentTimeMillis() - startTime
        // Example: a 120 ms call leaves remain = 380, so the coroutine suspends for 380 ms; a 650
        // ms call gives -150 and returns at once.
        val remain = 500 - elapsed
        if (remain > 0) {
            delay(remain)
        }
        return result
    }

    suspend fun getDiscountDetailSupplier(
        goodId: String,
        skuId: String,
        styleId: String,// 转链返回的styleID
        rootCategoryId: Int, //  商品一级分类ID
        store: String?, //  来源商品所在店铺
        serverType: Int //    返回服务器类型
    ): ApiResponse<DataBean> {
        return executeHttp {
            val data = GetDiscountDetailSupplierParams(
                goodId,
                skuId,
                styleId,
                rootCategoryId,
                store,
                serverType
            )
            val params = RequestHead.instance.createRequestParams(data)
            mService.getDiscountDetailSupplier(params)
        }
    }

    suspend fun getHisPriceData(
        goodId: String,
        skuId: String? = "",
        recentDays: Int,// 查询最近多少天
        store: String?, //  来源商品所在店铺
        serverType: Int, //    返回服务器类型
    ): ApiResponse<DataBean> {
        return executeHttp {
            val data = GetHisPriceDataParams(goodId, skuId, recentDays, store, serverType)
            val params = RequestHead.instance.createRequestParams(data)
            mService.getHisPriceData(params)
        }
    }
}
