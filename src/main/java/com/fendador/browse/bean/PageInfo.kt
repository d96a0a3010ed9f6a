/*
 * Holds page and tab identifiers; tab id and name default to "-1".
 */
package com.fendador.browse.bean

data class PageInfo(
    val tabId: String = "-1",
    val tabName: String = "-1",
    val pageId: String,
    val pageName: String,
    val spageId: String,
    val stabId: String
)
