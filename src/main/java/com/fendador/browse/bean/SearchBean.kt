/*
 * Serializable holder of optional good, detail and outbound information, each defaulting to null.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class SearchBean(
    val goodInfo: GoodInfoBean? = null,
    val detailInfo: GoodInfo? = null,
    val outboundInfo: OutboundInfoBean? = null,
) : Serializable
