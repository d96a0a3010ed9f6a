/*
 * Backs the discount screen with two feeds from one DiscountRepository: operation data held in
 * mOperationBean and menu data handled through BaseMenuViewModel. loadData starts the operation
 * load and then the menu load. The screen reads at most five operation apps through
 * getAppInfosBeanList and is told to end its refresh through mRefreshUI.
 */
package com.belribex.shop.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.base_common.observer.StateLiveData
import com.belribex.shop.repository.DiscountRepository
import com.fendador.browse.bean.AppInfosBean
import com.fendador.browse.bean.DataBean
import com.fendador.browse.model.BaseMenuViewModel
import com.fendador.browse.utils.DataCacheUtils

class DiscountViewModel : BaseMenuViewModel() {

    val mRefreshUI = MutableLiveData<Boolean>()
    val mOperationBean = StateLiveData<DataBean>()

    private val mRepository by lazy { DiscountRepository() }

    //下面方法是处理refresh refresh消失
    fun finishRefresh() {
        mRefreshUI.value = true
    }

    /**
     * 获取外层UI与内部UI的数量匹配固定为5个
     * 无数据时构造5个空数据
     */
    fun getAppInfosBeanList(): List<AppInfosBean> {
        // Seven apps come back as the first five, and three come back unchanged and unpadded. No
        // apps, or no data at all, gives five placeholders whose fields are all empty strings.
        var temp: List<AppInfosBean> = mOperationBean.value?.data?.appInfos ?: ArrayList()
        if (temp.size > 5) {
            temp = temp.subList(0, 5)
        }
        if (temp.isEmpty()) {
            val list = ArrayList<AppInfosBean>()
            for (i in 0 until 5) {
                list.add(AppInfosBean("", "", "", "", ""))
            }
            temp = list
        }
        return temp
    }

    //拉取折扣菜单数据
    override suspend fun getMenuApiResponse(): ApiResponse<DataBean>? {
        return mRepository.getDiscountMenu()
    }

    override fun getCacheMenuKey(): String {
        return "discount_menu"
    }

    fun loadData() {
        loadOperationData()
        loadMenuData()
    }


    private fun loadOperationData() {
        // Passes the scope, the target LiveData and the key discount_operate to DataCacheUtils,
        // with the repository call as the fetch block.
        DataCacheUtils.loadData(
            viewModelScope,
            mOperationBean,
            "discount_operate"
        ) {
            mRepository.getOperationMenu()
        }
    }


}
