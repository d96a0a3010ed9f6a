/*
 * Builds comparison request bodies, turns each into a parameter map through RequestHead, and sends
 * that map through AppApiService. Both calls run inside executeHttp, which yields an ApiResponse
 * of DataBean.
 */
package com.belribex.shop.repository

import com.belribex.shop.base_common.base.BaseRepository
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.net.AppApiService
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.PkgInfo
import com.fendador.browse.bean.RequestHead
import com.fendador.browse.net.AppRetrofitClient

class CompareRepository : BaseRepository() {

    /**
     * The service is taken from AppRetrofitClient on the first request, not when the repository is
     * built.
     */
    private val mService: AppApiService by lazy { AppRetrofitClient.service }

    /**
     * 比价搜索
     */
    suspend fun comparisonSearch(
        query: String?,
        pageNum: Int,
        pageSize: Int,
        pkgInfos: List<PkgInfo>,
        sortType: Int = 0
    ): ApiResponse<DataBean> = executeHttp {
        // sortType is 0 when callers leave it out, and the paging values are nested in a paginator
        // object.
        val data = ComparisonSearchData(query, pkgInfos, sortType, pageNum, pageSize)
        val map = RequestHead.instance.createRequestParams(data)
        mService.comparisonSearch(map)
    }

    /**
     * 品类比价商品
     */
    suspend fun getCompareProducts(categoryId: String?, pageNum: Int, pageSize: Int): ApiResponse<DataBean> = executeHttp {
        val data = CompareProductsData(categoryId, pageNum, pageSize)
        val map = RequestHead.instance.createRequestParams(data)
        mService.comparisonProducts(map)
    }
}
