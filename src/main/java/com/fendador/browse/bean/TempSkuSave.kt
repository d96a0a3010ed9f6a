/*
 * Pairs the original size's id, styleId and key with the currently selected SkuInfo, which is the
 * only field that must always be supplied.
 */
package com.fendador.browse.bean

data class TempSkuSave(
    // 原尺码的id
    var skuId : String = "",
    // 原尺码的styleId
    var styleId : String = "",
    // 原尺码的key
    var skuDef : String = "",
    // 当前尺码
    var currentSku : SkuInfo
)
