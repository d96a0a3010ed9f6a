package com.fendador.browse.bean

/**
 * Child nodes are typed Any?, so their structure is not checked here.
 */
data class MetadataBean(

    // 节点id
    val id: String? = null,
    // 节点类型
    var type: Int = 0,
    // 节点名称
    val name: String? = null,
    // 节点VALUE
    val value: String? = null,
    // 节点包名
    val pkgName: String? = null,
    // 子节点
    val nodes: Any? = null,
) : java.io.Serializable
