/*
 * Backs the voucher screen by loading its menu, operation, ticket-life and ticket-type data into
 * observable holders. The menu goes through the base class using the cache key and repository call
 * supplied here, and the other three go through DataCacheUtils.loadData, each with its own cache
 * key. The coupon list is built from mOperationBean, so it reflects whatever the operation load
 * last delivered. Refresh and divider flags, operation requests and update checks are pushed to
 * the UI through separate live data.
 */
package com.belribex.shop.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.belribex.shop.base_common.observer.StateLiveData
import com.belribex.shop.repository.VoucherRepository
import com.fendador.browse.bean.Coupon
import com.fendador.browse.bean.DataBean
import com.fendador.browse.model.BaseMenuViewModel
import com.fendador.browse.utils.DataCacheUtils

import kotlinx.coroutines.launch

class VoucherViewModel: BaseMenuViewModel() {
    /**
     * Created on first use and shared by every load below.
     */
    private val mRepository: VoucherRepository by lazy { VoucherRepository() }
    val mRefreshUI = MutableLiveData<Boolean>()
    val mShowLineUI = MutableLiveData<Boolean>()
    val mOperationBean =  StateLiveData<DataBean>()
    val mTicketLifeBean =  StateLiveData<DataBean>()
    val mTicketDyTypeBean =  StateLiveData<DataBean>()
    val checkUpdateBean =  StateLiveData<DataBean>()
    val operationBean = StateLiveData<DataBean>()
    override fun getCacheMenuKey() = "voucher_menu"
    override suspend fun getMenuApiResponse()= mRepository.getVoucherMenu()
    /**
     * Starts all four loads together, and each result arrives separately through its own live
     * data.
     */
    fun loadData() {
        loadOperationData()
        loadTicketLifeData()
        loadTicketDyTypeData()
        loadMenuData()
    }
    fun loadinLifeData(){
        loadTicketLifeData()
    }
    fun getloadTicketDyTypeData(){
        loadTicketDyTypeData()
    }
    private  fun loadOperationData(){
        DataCacheUtils.loadData(viewModelScope, mOperationBean, "ticket_operate") {
            mRepository.getOperationMenu()
        }
    }
    private  fun loadTicketDyTypeData(){
        DataCacheUtils.loadData(viewModelScope, mTicketDyTypeBean, "ticket_dy_type") {
            mRepository.getTicketDyType()
        }
    }
    private  fun loadTicketLifeData(){
        DataCacheUtils.loadData(viewModelScope, mTicketLifeBean, "ticket_life") {
            mRepository.getTicketLife()
        }
    }
    fun finishLine(show : Boolean){
        mShowLineUI.value=show
    }

    fun finishRefresh(){
        mRefreshUI.value=true
    }

    // At most 8 coupons; when there are none, 5 empty placeholder coupons are returned
    fun getAppInfosBeanList(): List<Coupon> {
        // This is null until the operation load has delivered data, which sends the method to the
        // placeholder branch.
        val dataBean = mOperationBean.value?.data
        var beanList = dataBean?.coupons ?: arrayListOf()
        // For example, 12 coupons are cut to indexes 0 to 7, and subList returns a view of the
        // original list.
        if (beanList.size>8){
            beanList = beanList.subList(0,8)
        }
        if (beanList.isEmpty()){
            beanList = arrayListOf<Coupon>().apply {
                // The range 0..4 is inclusive, which gives the five placeholders.
                for (x in 0..4) {
                    add(Coupon("", "", "", "", "", null, null, 0L, 0L, null))
                }
            }
        }
        return beanList
    }
    fun requestOperation(){
        viewModelScope.launch {

            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed
            // here.
            operationBean.value =mRepository.requestOperation()
        }
    }

    fun updateCheckData(expectUpgradeVersion: String, lastExposeTime: String){
        viewModelScope.launch {
            // Both arguments are passed to the repository unchanged.
            checkUpdateBean.value =mRepository.getCheckUpdate(expectUpgradeVersion,lastExposeTime)
        }
    }
}
