/*
 * Asks a repository for app info on the view model's coroutine scope, publishes any returned user
 * info to observers through mLiveData, and reads the installed app's version name.
 */
package com.belribex.shop.ui.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belribex.shop.utils.AppContextUtil
import com.ixtavio.cmn.an.syssvc.pkg.PackageInfoUtils
import com.fendador.browse.base.BaseViewModel
import com.fendador.browse.bean.AppInfoRequestBean
import com.fendador.browse.bean.UserInfo
import kotlinx.coroutines.launch

class MineViewModel : BaseViewModel() {
    val mTAG : String = MineViewModel::class.java.name
    val mLiveData = MutableLiveData<UserInfo>()
    /**
     * Created on the first upDateAppInfo call, so a view model that never updates builds no
     * repository.
     */
    private val mineRepository by lazy {
        MineRepository()
    }

    fun upDateAppInfo(requestInfo: AppInfoRequestBean?) {
        viewModelScope.launch {
            val statusBean = mineRepository.updateAppInfo(requestInfo)
            val userInfo = statusBean.data?.userInfo
            // A response with no data or no user info posts nothing, so observers keep the last
            // value they had.
            if (userInfo != null) {
                mLiveData.postValue(userInfo)
            }
        }
    }

    fun getAppVersionName(): String {
        // The !! throws if AppContextUtil.mContext has not been set when this is called.
        return PackageInfoUtils.getVersionName(AppContextUtil.mContext, AppContextUtil.mContext!!.packageName)
    }

}
