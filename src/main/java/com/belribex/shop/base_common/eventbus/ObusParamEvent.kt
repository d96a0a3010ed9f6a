package com.belribex.shop.base_common.eventbus

/**
 * Posted sticky on "key_page_info" when a page pauses: its bottom tab and page id, which the next
 * page takes as its source tab and page.
 */
data class ObusParamEvent(val tabIdBottom: String?, val fromPageId: String?)
