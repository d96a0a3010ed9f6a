/*
 * Runs a comparison search. Every page request sends the repository's comparisonSearch the query,
 * page number, page size, the current sort type and those packages from a fixed list that are
 * installed on this device. It switches off delayed update, the loading-only state and caching for
 * this list. All four response methods build the same request, so the order of results depends on
 * mSortType, not on which method is called.
 */
package com.belribex.shop.model

import android.text.TextUtils
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.utils.AppContextUtil
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.PkgInfo

class CompareSearchModel : CompareContentModel() {
    /**
     * Sent unchanged with every page request, null included.
     */
    var mQuery: String? = null
    override fun needDelayUpdate(): Boolean {
        return false
    }

    override fun isOnlyShowLoading(): Boolean = false

    override fun supportCache(): Boolean {
        return false
    }

    /**
     * Builds the list again on each call, so every page request asks the package manager again. An
     * app installed or removed between pages changes what is compared.
     */
    private fun getInstallPackageList(): ArrayList<PkgInfo> {
        //这里直接写死对比的平台
        val pkgNameList = listOf(
            "com.xunmeng.pinduoduo",    //拼多多
            "com.taobao.taobao",        //淘宝
            "com.jingdong.app.mall",    //京东
            "com.ss.android.ugc.aweme", //抖音
            "com.achievo.vipshop",      //唯品会
            "com.shizhuang.duapp",      //得物
            "com.sankuai.meituan",      //美团
            "me.ele"                    //饿了么
        )
        val pkgInfoList = arrayListOf<PkgInfo>()
        for (pkgName in pkgNameList) {
            // Only packages found on this device are kept, in the list's order, so the result can
            // be empty; with no context nothing counts as installed, and a package that is not
            // installed makes getPackageInfo throw, which is read as false.
            val isInstalled = AppContextUtil.mContext.let {
                if (TextUtils.isEmpty(pkgName) || it == null) return@let false
                try {
                    it.packageManager.getPackageInfo(pkgName, 0)
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            if (isInstalled) {
                pkgInfoList.add(PkgInfo(pkgName))
            }
        }
        return pkgInfoList
    }

    override suspend fun getApiResponse(pageNum: Int): ApiResponse<DataBean> {
        // A sort type that is still null is sent as 0.
        return mRepository.comparisonSearch(mQuery, pageNum, mPageSize, getInstallPackageList(), mSortType.value ?: 0)
    }

    override suspend fun getPriceAscResponse(pageNum: Int): ApiResponse<DataBean> {
        // This is the same request as getApiResponse, so price ordering relies only on the value
        // held in mSortType.
        return mRepository.comparisonSearch(mQuery ,pageNum, mPageSize, getInstallPackageList(), mSortType.value ?: 0)
    }

    override suspend fun getPriceDescResponse(pageNum: Int): ApiResponse<DataBean> {
        return mRepository.comparisonSearch(mQuery, pageNum, mPageSize, getInstallPackageList(), mSortType.value ?: 0)
    }

    override suspend fun getSalesSortedResponse(pageNum: Int): ApiResponse<DataBean> {
        return mRepository.comparisonSearch(mQuery, pageNum, mPageSize, getInstallPackageList(), mSortType.value ?: 0)
    }
}
