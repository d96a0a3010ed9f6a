/*
 * Holds one response payload in which every field is nullable and defaults to null, so a reply can
 * fill only the parts it carries.
 */
package com.fendador.browse.bean

import java.io.Serializable

/**
 * Serializable lets Java serialization write an instance, but every nested value that is set must
 * also be Serializable, or writing fails with NotSerializableException.
 */
data class DataBean(
    val recommendations: List<GoodInfoBean>? = null,
    val detail: GoodInfo? = null,
    val searchResults: List<SearchBean>? = null,
    val subsidies: List<SubsidiesBean>? = null,
    val metadata: List<MetadataBean>? = null,

    val appInfos: List<AppInfosBean>?= null,
    val bannerInfo: BannerInfoBean?= null,
    val topLogoInfo: TopLogoInfoBean?= null,
    val dialogInfo: DialogInfoBean?= null,
    val suggestions: List<Suggestion>? = null,
    val userInfo: UserInfo? = null,
    val updatePopUpInfo: UpdatePopUpInfo? = null,
    val jumpAppInfo: JumpAppInfo? = null,
    val pagination: Pagination? = null,
    val platformType: String? = null,
    val defaultCopywriter: String? = null,
    val serverTime: Long? = null,
    
    // CPS优惠券相关数据
    val couponProducts: List<CouponProduct>? = null,
    val coupons: List<Coupon>? = null
)  : Serializable
