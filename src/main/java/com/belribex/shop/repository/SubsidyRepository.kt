/*
 * Fetches subsidy goods, the subsidy menu, subsidy products and subsidy search results through
 * four suspend calls. Each call wraps its arguments in a request-body object and passes it through
 * RequestHead.instance.createRequestParams. It then sends the result to the matching AppApiService
 * method inside BaseRepository's executeHttp, which yields the ApiResponse<DataBean>. All four
 * calls share one service instance, created on first use.
 */
package com.belribex.shop.repository

import com.belribex.shop.base_common.base.BaseRepository
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.net.AppApiService
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.RequestHead
import com.fendador.browse.net.AppRetrofitClient

/**
 * Subsidy 仓库：封装4个补贴相关的API调用
 */
class SubsidyRepository : BaseRepository() {

    /**
     * Lazy, so AppRetrofitClient.service is read only when the first request runs, not when the
     * repository is built.
     */
    private val mService: AppApiService by lazy { AppRetrofitClient.service }

    /**
     * 获取补贴商品
     */
    suspend fun getSubsidyGoods(store: String?, id: String?, pageNum: Int, pageSize: Int): ApiResponse<DataBean> = executeHttp {
        val params = RequestHead.instance.createRequestParams(SubsidyGoodsData(store, id, pageNum, pageSize))
        mService.getSubsidyGoods(params)
    }

    /**
     * 获取补贴菜单
     */
    suspend fun getSubsidyMenu(): ApiResponse<DataBean> = executeHttp {
        val params = RequestHead.instance.createRequestParams(SubsidyMenuData())
        mService.getMenu(params)
    }

    /**
     * 获取补贴商品（带toggleStatus参数）
     */
    suspend fun getSubsidyProducts(store: String?, pageNum: Int, pageSize: Int): ApiResponse<DataBean> = executeHttp {
        val params = RequestHead.instance.createRequestParams(SubsidyProductsData(store, pageNum, pageSize))
        mService.getSubsidyProducts(params)
    }

    /**
     * 搜索补贴商品
     */
    suspend fun getSubsidySearch(store: String?, query: String?, pageNum: Int, pageSize: Int): ApiResponse<DataBean> = executeHttp {
        val params = RequestHead.instance.createRequestParams(SubsidySearchData(store, query, pageNum, pageSize))
        mService.getSubsidySearch(params)
    }
}
