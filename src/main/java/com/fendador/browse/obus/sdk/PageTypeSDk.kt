/*
 * Marks whether a FragDataTransferImpl callback came from a list or detail page.
 */
package com.fendador.browse.obus.sdk

enum class PageTypeSDk {
    LIST,
    DETAIL
}
