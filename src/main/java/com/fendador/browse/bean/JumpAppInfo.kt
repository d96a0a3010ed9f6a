package com.fendador.browse.bean

import java.io.Serializable

/**
 * 该类用于三方app的信息
 */
data class JumpAppInfo(
    val id : String? = null,
    val appPkg : String? = null,
    val appName : String? = null,
    val iconUrl : String? = null,
    val h5 : String? = null,
    val deeplink : String? = null
) : Serializable
