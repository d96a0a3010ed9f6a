/*
 * Event carrying an integer type and a search string. Subscribers branch on type, one of the
 * companion constants, to decide how to use the text.
 */
package com.fendador.browse.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class SearchRecommendEvent : LiveEvent {

    val type: Int

    /**
     * Both properties are assigned only here and never change afterwards.
     */
    constructor(type: Int, searchContent: String) {
        this.type = type
        this.searchContent = searchContent
    }

    val searchContent: String


    companion object {
        /**
         * 推荐搜索
         */
        const val TYPE_RECOMMEND_SEARCH = 1

        /**
         * 详情页收起后
         */
        const val TYPE_DETAIL_BACK = 2

    }
}
