/*
 * Builds the voucher-center, operation-dialog and update-check requests for the app API. Each
 * public method turns its typed params, or none, into a request map with
 * RequestHead.instance.createRequestParams, runs the map through updateHead, and passes it to one
 * AppApiService call inside executeHttp. updateHead reads the shared PrivacyActivity.individuation
 * flag on every call, so a change to that flag affects only requests built afterwards. The service
 * is fetched lazily on the first request.
 */
package com.belribex.shop.repository

import com.belribex.shop.base_common.base.BaseRepository
import com.belribex.shop.base_common.entity.ApiResponse
import com.belribex.shop.net.AppApiService
import com.belribex.shop.ui.mine.PrivacyActivity
import com.fendador.browse.bean.DataBean
import com.fendador.browse.bean.RequestHead
import com.fendador.browse.net.AppRetrofitClient

/**
 * 优惠券功能相关请求 Repository。
 *
 * 请求体由 RequestHead 统一生成，统一返回 ApiResponse&lt;DataBean&gt;。
 *
 * individuation 控制：
 * - individuation=true：原样使用 RequestHead 生成的 header
 * - individuation=false：复制 header 后调用 setDefaultOuId，再替换请求参数中的 header
 * 每个接口发起前都经过 updateHead 处理。
 */
class VoucherRepository : BaseRepository() {

    /**
     * Fetched from AppRetrofitClient on first access, then reused by every request method.
     */
    private val mService: AppApiService by lazy { AppRetrofitClient.service }

    /** 未开启个性化时，用默认 OuId 的 header 副本替换请求参数中的 header */
    private fun updateHead(params: MutableMap<String, Any>): MutableMap<String, Any> {
        // A null header, or one of another type, skips the swap and leaves params unchanged.
        params["header"].let {
            // With individuation on, the original header stays in place.
            if (it is RequestHead.Head && !PrivacyActivity.individuation) {
                params["header"] = it.copy().apply {
                    setDefaultOuId()
                }
            }
        }
        // The same map that came in is returned, so calls can nest it directly as the service
        // argument.
        return params
    }

    /** 借券中心：获取菜单（type=coupon_center） */
    suspend fun getVoucherMenu(): ApiResponse<DataBean> = executeHttp {
        mService.getMenu(updateHead(
            RequestHead.instance.createRequestParams(VoucherMenuParams())
        ))
    }

    /** 运营弹窗数据（type=operation_dialog） */
    suspend fun requestOperation(): ApiResponse<DataBean> = executeHttp {
        mService.getOperationMenu(updateHead(
            RequestHead.instance.createRequestParams(RequestOperationParams())
        ))
    }

    /** 借券中心：优惠券动态类型 */
    suspend fun getTicketDyType(): ApiResponse<DataBean> = executeHttp {
        // Sent with no params object, like the banner and life-coupon calls.
        mService.getCoupondy(updateHead(
            RequestHead.instance.createRequestParams()
        ))
    }

    /** 借券中心：优惠券 banner */
    suspend fun getOperationMenu(): ApiResponse<DataBean> = executeHttp {
        mService.getCouponbanner(updateHead(
            RequestHead.instance.createRequestParams()
        ))
    }

    /** 借券中心：生活券 */
    suspend fun getTicketLife(): ApiResponse<DataBean> = executeHttp {
        mService.getCouponlife(updateHead(
            RequestHead.instance.createRequestParams()
        ))
    }

    /** 借券中心"优享推荐"tab：获取推荐商品分页列表 */
    suspend fun getVoucherPremium(pageNum: Int, pageSize: Int): ApiResponse<DataBean> = executeHttp {
        // Uses the same endpoint as getVoucherProducts; the two tabs differ only in params, since
        // this one has no platform.
        mService.getVoucherProducts(updateHead(
            RequestHead.instance.createRequestParams(PremiumParams(pageNum, pageSize))
        ))
    }

    /** 借券中心"全量商品"tab：获取全量商品分页列表 */
    suspend fun getVoucherProducts(platform: String?, pageNum: Int, pageSize: Int): ApiResponse<DataBean> = executeHttp {
        mService.getVoucherProducts(updateHead(
            RequestHead.instance.createRequestParams(ProductsParams(platform, pageNum, pageSize))
        ))
    }

    /** 应用版本检查 */
    suspend fun getCheckUpdate(expectUpgradeVersion: String, lastExposeTime: String): ApiResponse<DataBean> = executeHttp {
        mService.getAppInfo(updateHead(
            RequestHead.instance.createRequestParams(CheckUpdateParams(expectUpgradeVersion, lastExposeTime))
        ))
    }

    /**
     * Example: pageNum 2 with DEFAULT_PAGE_SIZE gives a paginator with pageNum 2 and pageSize 20.
     */
    companion object {
        /** 借券中心商品列表每页条数 */
        const val DEFAULT_PAGE_SIZE = 20
    }
}
