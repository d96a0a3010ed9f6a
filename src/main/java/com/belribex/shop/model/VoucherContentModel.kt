/*
 * Pages coupon products for the voucher category in mId and marks each one with whether
 * DataCacheUtils reports it as got. A refresh first asks the screen to scroll to the top through
 * mIsScrollToTop. Requests use VoucherRepository.DEFAULT_PAGE_SIZE, not the base mPageSize.
 */
package com.belribex.shop.model

import androidx.lifecycle.MutableLiveData
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.repository.VoucherRepository
import com.fendador.browse.bean.CouponProduct
import com.fendador.browse.bean.DataBean
import com.fendador.browse.model.BaseListViewModel
import com.fendador.browse.utils.DataCacheUtils

open class VoucherContentModel : BaseListViewModel<CouponProduct>() {

    var mId: String? = null

    var mIsScrollToTop: MutableLiveData<Boolean> = MutableLiveData()

    val mRepository by lazy { VoucherRepository() }

    var mIndex = -1

    override suspend fun getApiResponse(pageNum: Int): ApiResponse<DataBean> {
        return mRepository.getVoucherProducts(mId, pageNum, VoucherRepository.DEFAULT_PAGE_SIZE)
    }

    override fun getCacheKey(): String {
        return "voucher_$mId"
    }

    override fun beanToList(dataBean: DataBean?): List<CouponProduct> {
        val list = dataBean?.couponProducts ?: ArrayList()
        // The flags are written into the returned beans each time a page is converted, so a change
        // recorded in DataCacheUtils appears on the next load or refresh.
        list.forEach {
            it.isGet = DataCacheUtils.isVoucherGet(it.id)
        }
        return list
    }

    override fun refreshData() {
        mIsScrollToTop.value = true
        super.refreshData()
    }

    override fun getDefaultListData(): List<CouponProduct> {
        val temp = ArrayList<CouponProduct>()
        for (i in 0 until 6) {
            temp.add(CouponProduct())
        }
        return temp
    }

    override fun isOnlyShowLoading(): Boolean {
        return mId.isNullOrEmpty()
    }
}
