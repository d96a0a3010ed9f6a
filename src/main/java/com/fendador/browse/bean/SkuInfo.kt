/*
 * Holds one SKU's id, dict text and BasicInfo, all required and mutable.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class SkuInfo(var id: String,var dict: String,var basicInfo: BasicInfo):Serializable
