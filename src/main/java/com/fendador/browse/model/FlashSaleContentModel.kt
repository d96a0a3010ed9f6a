/*
 * Paged list view model for one flash-sale channel, built by overriding BaseListViewModel hooks.
 * getApiResponse fetches page pageNum of channel mId from FlashRepository, and beanToList turns
 * the result's recommendations into goods. On the first data load, filterInitData moves goods
 * built from mParamsBean to the front. mId and mParamsBean should be set before loading, because
 * these hooks read them. Caching is switched off, and the default list is six empty beans.
 */
package com.fendador.browse.model

import com.belribex.shop.base_common.entity.ApiResponse
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.FlashParamsBean
import com.fendador.browse.bean.GoodInfoBean
import com.fendador.browse.repository.FlashRepository

// 获取 Flash 频道
open class FlashSaleContentModel : BaseListViewModel<GoodInfoBean>() {

    // 数据源仓库类，用于处理网络请求等操作
    val mRepository by lazy {
        FlashRepository()
    }


    var mId: String? = null


    /**
     * flash 参数，初始化数据时把其中的 flash 数据放到列表最前面
     */
    var mParamsBean: FlashParamsBean? = null


    override suspend fun getApiResponse(pageNum: Int): ApiResponse<DataBean> {
        return mRepository.getFlashProducts(mId, pageNum, mPageSize)
    }


    /**
     * 是否只显示 loading 框的效果
     */
    override fun isOnlyShowLoading(): Boolean {
        // A null or empty channel id returns true, for example before mId is assigned.
        return mId.isNullOrEmpty()
    }

    override fun getCacheKey(): String? {
        // A null mId gives the key "flash_null".
        return "flash_$mId"
    }


    override fun beanToList(dataBean: DataBean?): List<GoodInfoBean> {
        // A missing bean or missing recommendations gives an empty list, not null.
        return dataBean?.recommendations ?: ArrayList()
    }

    /**
     * 初始化时将 flash 的数据放到第一个
     */
    override fun filterInitData(list: ArrayList<GoodInfoBean>) {
        val flashList = mParamsBean?.flashList
        if (flashList.isNullOrEmpty()) {
            return
        }
        // 将 flash 数据转换为商品，并剔除列表中 id 相同的元素
        val sameItemList = ArrayList<GoodInfoBean>()
        flashList.forEach {
            // Flash items for which fromFlashItemBean returns null are skipped.
            FlashParamsBean.FlashItemBean.fromFlashItemBean(it)?.apply {
                sameItemList.add(this)
            }
        }
        if (sameItemList.isEmpty()) {
            return
        }
        // Each list entry whose basicInfo id equals a flash good's id is removed through the
        // iterator, which allows removal during the scan. For example, flash ids [A,B] and list
        // [B,C,A] leave [C], and the insert at index 0 then gives [A,B,C]. Two null ids also count
        // as equal.
        sameItemList.forEach { addBean ->
            list.iterator().apply {
                while (hasNext()) {
                    val next = next()
                    if (addBean.basicInfo?.id == next.basicInfo?.id) {
                        remove()
                    }
                }
            }
        }
        list.addAll(0, sameItemList)
    }



    /**
     * 默认显示的数据
     */
    override fun getDefaultListData(): List<GoodInfoBean> {
        // Builds six default-constructed beans.
        val result = ArrayList<GoodInfoBean>()
        for (i in 0 until 6) {
            result.add(GoodInfoBean())
        }
        return result
    }

    override fun supportCache(): Boolean {
        return false
    }

}
