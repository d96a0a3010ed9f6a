/*
 * Pairs basic and jump-app info, and converts them into an AppInfosBean.
 */
package com.fendador.browse.bean

data class OutboundInfoBean(

    val basicInfo: BasicInfoBean? = null,
    val jumpAppInfo: JumpAppInfo? = null,
) : java.io.Serializable {

    fun toAppInfosBean() : AppInfosBean {
        // A missing deeplink becomes an empty string, not null.
        return AppInfosBean(jumpAppInfo?.appPkg,
            jumpAppInfo?.appName,jumpAppInfo?.iconUrl,"",basicInfo?.href?.deeplink ?: "")
    }
}
