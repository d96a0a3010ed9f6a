/*
 * Pages premium coupons from VoucherRepository with its default page size and signals a scroll to
 * the top before each refresh. The request ignores mId, which only shapes the cache key and
 * whether only the loading state is shown.
 */
package com.belribex.shop.model

import androidx.lifecycle.MutableLiveData
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.repository.VoucherRepository
import com.fendador.browse.bean.Coupon
import com.fendador.browse.bean.DataBean
import com.fendador.browse.model.BaseListViewModel

open class VoucherPremiumModel : BaseListViewModel<Coupon>() {

    var mId: String? = null

    var mIsScrollToTop: MutableLiveData<Boolean> = MutableLiveData()

    val mRepository by lazy { VoucherRepository() }

    var mIndex = -1

    override suspend fun getApiResponse(pageNum: Int): ApiResponse<DataBean> {
        return mRepository.getVoucherPremium(pageNum, VoucherRepository.DEFAULT_PAGE_SIZE)
    }

    override fun getCacheKey(): String {
        // A null mId gives voucher_null, and VoucherContentModel builds its keys with the same
        // voucher_ prefix, so equal mId values give equal keys in both.
        return "voucher_$mId"
    }

    override fun beanToList(dataBean: DataBean?): List<Coupon> {
        return dataBean?.coupons ?: ArrayList()
    }

    override fun refreshData() {
        mIsScrollToTop.value = true
        super.refreshData()
    }

    override fun getDefaultListData(): List<Coupon> {
        val temp = ArrayList<Coupon>()
        for (i in 0 until 6) {
            temp.add(Coupon())
        }
        return temp
    }

    override fun isOnlyShowLoading(): Boolean {
        return mId.isNullOrEmpty()
    }
}
