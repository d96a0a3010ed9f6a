/*
 * Key strings naming page, source-page, tab, SKUID and styleID fields; the values are
 * case-sensitive.
 */
package com.fendador.browse.obus

object HeadKey {

    const val PAGE_ID = "pageId"
    const val PAGE_NAME = "pageName"
    const val FROM_SPAGE_ID = "fromPageId"
    const val FromPageName = "fromPageName"

    const val TAB_NAME="tabName"
    const val TAB_ID="tabId"


    const val skuid="SKUID"

    const val styleid="styleID"

}
