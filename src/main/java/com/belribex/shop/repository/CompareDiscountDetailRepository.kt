/*
 * Fetches discount detail data through three suspend calls that follow one path. Each call copies
 * its arguments into an anonymous object and passes that object to
 * RequestHead.instance.createRequestParams. It then hands the result to a matching ApiService
 * method inside BaseRepository's executeHttp block. The service is taken lazily from
 * RetrofitClient.service on first use and reused by every later call. Each method returns the
 * nullable ApiResponse<DataBean> that executeHttp yields.
 */
package com.belribex.shop.repository

import com.belribex.shop.base_common.base.BaseRepository
import com.belribex.shop.base_common.entity.ApiResponse
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.RequestHead
import com.fendador.browse.net.ApiService
import com.fendador.browse.net.RetrofitClient

class CompareDiscountDetailRepository : BaseRepository() {
    /**
     * Resolved once, on the first request made through this repository, so constructing the
     * repository does not touch RetrofitClient.
     */
    private val mService: ApiService by lazy {
        RetrofitClient.service
    }

    /**
     * Most optional parameters default to an empty string, but callers may still pass null; store
     * has no default and must be given, even as null.
     */
    suspend fun getDiscountDetail(
        title: String? = "",
        goodId: String,
        skuId: String? = "",
        styleId: String? = "",
        rootCategoryId: String? = "",
        childCategoryId: String? = "",
        store: String?,
        price: String? = "",
        serverType: Int,
        supplierSkuId: String,
    ): ApiResponse<DataBean>? {
        return executeHttp {
            // Property names and types copy the parameters one to one, so renaming or retyping a
            // property changes what createRequestParams receives.
            val data = object {
                val title: String? = title
                val goodId: String = goodId
                val skuId: String? = skuId
                val styleId: String? = styleId
                val rootCategoryId: String? = rootCategoryId
                val childCategoryId: String? = childCategoryId
                val store: String? = store
                val price: String? = price
                val serverType: Int = serverType
                val supplierSkuId: String = supplierSkuId
            }
            val params = RequestHead.instance
                .createRequestParams(data)
            mService.getCompareDiscountDetail(params)
        }
    }


    /**
     * Unlike getDiscountDetail, rootCategoryId is an Int here, and skuId and styleId are non-null.
     */
    suspend fun getDiscountDetailSupplier(
        goodId: String,
        skuId: String,
        styleId: String,
        rootCategoryId:Int,
        store:String?,
        serverType: Int,
    ): ApiResponse<DataBean>? {
        return executeHttp {
            val data = object {
                val goodId: String = goodId
                val skuId: String = skuId
                val styleId: String = styleId
                val rootCategoryId: Int = rootCategoryId
                val store: String? = store
                val serverType: Int = serverType
            }
            val params = RequestHead.instance
                .createRequestParams(data)
            mService.getDiscountDetailSupplier(params)
        }
    }

    /**
     * store defaults to an empty string; source and goodIdAb are sent only by this method.
     */
    suspend fun getDiscountDetailLink(
        goodId: String,
        skuId: String,
        supplierSkuId: String,
        store: String? = "",
        source: Int,
        goodIdAb: String,
        serverType: Int
    ): ApiResponse<DataBean>? {
        return executeHttp {
            val data = object {
                val goodId: String = goodId
                val skuId: String = skuId
                val supplierSkuId: String = supplierSkuId
                val store: String? = store
                val source: Int = source
                val goodIdAb: String = goodIdAb
                val serverType: Int = serverType
            }
            val params = RequestHead.instance
                .createRequestParams(data)
            mService.getDiscountDetailLink(params)
        }
    }
}
