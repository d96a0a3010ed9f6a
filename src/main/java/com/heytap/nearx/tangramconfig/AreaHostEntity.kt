/*
 * Holds one entry of the full host list: a host keyed by country or area, plus a tag and a mutable
 * state, with FieldIndex giving each field's position.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

/**
 *@desc 全量域名，key为国家或者地区，value为域名
 */
data class AreaHostEntity constructor(

    @FieldIndex(index = 2)
    val countryCode: String? = "",

    @FieldIndex(index = 1)
    val host: String = "", // 主域名 或者 主域名拼接区域

    @FieldIndex(index = 3)
    val area: String = "",

    @FieldIndex(index = 4)
    val tag: String = "", // 差异化名

    var state: Int = 0

) {
    /**
     * Builds an entry whose tag is an empty string.
     */
    constructor(
        countryCode: String? = "",
        host: String = "",
        area: String = "",
        state: Int = 0
    ) : this(countryCode, host, area, "", state)
}
