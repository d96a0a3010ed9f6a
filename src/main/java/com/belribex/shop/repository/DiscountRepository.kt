/*
 * Wraps the discount channel's network calls as suspend functions that return
 * ApiResponse<DataBean>. Each function builds its request parameters with
 * RequestHead.instance.createRequestParams, either from an anonymous payload object or with no
 * payload. It then calls the matching AppApiService method inside BaseRepository's executeHttp
 * block. The service is taken from AppRetrofitClient only once, lazily.
 */
package com.belribex.shop.repository

import com.belribex.shop.base_common.base.BaseRepository
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.net.AppApiService
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.RequestHead
import com.fendador.browse.net.AppRetrofitClient

/**
 * 折扣频道数据仓库层
 * 负责处理折扣相关的网络请求和数据处理
 */
class DiscountRepository : BaseRepository() {

    // 懒加载初始化API服务实例
    private val mService: AppApiService by lazy {
        // Runs on the first access of mService, so no service is obtained until a request function
        // runs.
        AppRetrofitClient.service
    }

    /**
     * 获取折扣商品的菜单数据
     * @return API响应，包含折扣商品菜单数据
     */
    suspend fun getDiscountMenu(): ApiResponse<DataBean> = executeHttp {
        // This anonymous object serves only as the payload, and its single property type is fixed
        // to recommend for every menu request.
        val data = object {
            val type = "recommend"
        }
        val param = RequestHead.instance.createRequestParams(data)
        mService.getMenu(param)
    }

    /**
     * 获取折扣商品轮播图数据
     * @return API响应，包含轮播图数据
     */
    suspend fun getBanner(): ApiResponse<DataBean> = executeHttp {
        // With no payload object, only the parameters createRequestParams builds by itself are
        // sent.
        val param = RequestHead.instance.createRequestParams()
        mService.getOperationMenu(param)
    }

    /**
     * 获取所有折扣商品标签
     * @return API响应，包含所有商品标签
     */
    suspend fun getOperationMenu(): ApiResponse<DataBean> = executeHttp {
        // No payload is given here either, so this request carries only the default parameters.
        val param = RequestHead.instance.createRequestParams()
        mService.getOperationMenu(param)
    }

    /**
     * 获取特定折扣商品分类下的商品列表
     * @param categoryId 分类ID
     * @param pageNum 页码
     * @param pageSize 每页数量
     * @return API响应，包含该分类下的商品列表
     */
    suspend fun getDiscountProducts(
        categoryId: String?,
        pageNum: Int,
        pageSize: Int
    ): ApiResponse<DataBean> = executeHttp {
        // The nested anonymous objects give the payload a categoryId and a paginator holding
        // pageNum and pageSize; a null categoryId is passed through unchanged.
        val data = object {
            val categoryId = categoryId
            val paginator = object {
                val pageNum = pageNum
                val pageSize = pageSize
            }
        }
        val param = RequestHead.instance.createRequestParams(data)
        mService.getDiscountProducts(param)
    }

    /**
     * 根据关键字搜索折扣商品
     * @param categoryId 分类ID
     * @param query 搜索关键字
     * @param pageNum 页码
     * @param pageSize 每页数量
     * @return API响应，包含搜索结果
     */
    suspend fun getDiscountSearch(
        categoryId: String?,
        query: String?,
        pageNum: Int,
        pageSize: Int
    ): ApiResponse<DataBean> = executeHttp {
        // This payload has the same shape as in getDiscountProducts plus query; neither nullable
        // argument is checked here.
        val data = object {
            val categoryId = categoryId
            val query = query
            val paginator = object {
                val pageNum = pageNum
                val pageSize = pageSize
            }
        }
        val param = RequestHead.instance.createRequestParams(data)
        mService.getDiscountSearch(param)
    }
}
