package com.fendador.browse.bean

/**
 * Every field has a default, so an instance can be built empty; content is untyped.
 */
data class MatsBean(

    // 物料类型
    val type: Int = 0,
    // 物料URL
    val url: String? = null,
    // 物料游标
    val index: Int = 0,
    // 物料内容
    val content: Any? = null,
    // 物料高
    val height: Int = 0,
    // 物料宽
    val weight: Int = 0,
) : java.io.Serializable
