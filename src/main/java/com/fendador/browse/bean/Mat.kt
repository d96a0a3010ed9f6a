package com.fendador.browse.bean

/**
 * All six fields are required and non-null, unlike MatsBean.
 */
data class Mat(

    // 物料类型
    var type: Int,
    // 物料URL
    var url: String,
    // 物料内容
    var content: String,
    // 物料游标
    var index: Int,
    // 物料高
    var height: Int,
    // 物料宽
    var weight: Int
) : java.io.Serializable
