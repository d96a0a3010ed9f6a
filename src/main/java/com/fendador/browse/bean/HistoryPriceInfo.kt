/*
 * Serializable price point: date and price kept as strings, plus a year-less date.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class HistoryPriceInfo(
    var date : String,
    var price : String,
    var dateWithoutYear : String
): Serializable
