/*
 * Runs the flash-sale network calls: a menu lookup of type flash_sale, a paged product list for a
 * category, and a paged search. Each method builds an anonymous object, passes it to
 * RequestHead.instance.createRequestParams, and calls the matching ApiService method inside
 * executeHttp, so each returns ApiResponse<DataBean>.
 */
package com.fendador.browse.repository

import com.belribex.shop.base_common.base.BaseRepository
import com.belribex.shop.base_common.entity.ApiResponse
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.RequestHead
import com.fendador.browse.net.ApiService
import com.fendador.browse.net.RetrofitClient

class FlashRepository : BaseRepository() {
    /**
     * Because of by lazy, RetrofitClient.service is not read until the first request runs.
     */
    private val mService: ApiService by lazy { RetrofitClient.service }

    suspend fun getFlashMenu(): ApiResponse<DataBean> = executeHttp {
        val param = RequestHead.instance.createRequestParams(object {
            val type: String = "flash_sale"
        })
        mService.getMenu(param)
    }

    suspend fun getFlashProducts(categoryId: String?, pageNum: Int, pageSize: Int): ApiResponse<DataBean> = executeHttp {
        val param = RequestHead.instance.createRequestParams(object {
            val categoryId: String? = categoryId
            // The paging values sit in a nested paginator object, not at the top level; pageNum
            // and pageSize are passed on unchecked.
            val paginator = object {
                val pageNum: Int = pageNum
                val pageSize: Int = pageSize
            }
        })
        mService.getFlashProducts(param)
    }

    suspend fun getFlashSearch(query: String?, pageNum: Int, pageSize: Int): ApiResponse<DataBean> = executeHttp {
        val param = RequestHead.instance.createRequestParams(object {
            val activityTags: Array<String> = arrayOf("2")
            val query: String? = query
            val paginator = object { val pageNum: Int = pageNum; val pageSize: Int = pageSize }
        })
        // Unlike getFlashProducts, this calls getDiscountSearch, and the fixed activityTags value
        // is its only flash-specific field.
        mService.getDiscountSearch(param)
    }
}
