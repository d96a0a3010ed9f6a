/*
 * Mutable serializable record of text fields with nested Mat, Detail and Herf values.
 */
package com.fendador.browse.bean

import java.io.Serializable

/**
 * Equality and copy use all fourteen properties; nested values must also be Serializable to write.
 */
data class BasicInfo(
    var id:String,
    var mats:List<Mat>,
    var title:String,
    var source:String,
    var originalPrice:String,
    var price:String,
    var detail:Detail,
    var skuId:String,
    var href:Herf,
    var icon:String,
    var goodIdAb:String,
    var serverType:String,
    var saleNum:String,
    var saleNumMonth:String
):Serializable
