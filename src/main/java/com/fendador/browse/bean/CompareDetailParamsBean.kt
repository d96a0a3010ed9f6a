/*
 * Pairs a required SearchBean and supplier name into one Serializable value.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class CompareDetailParamsBean(
    val searchBean: SearchBean,
    val supplierName: String
):Serializable
