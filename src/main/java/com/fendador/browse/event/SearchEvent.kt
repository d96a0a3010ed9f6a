/*
 * Event carrying an integer type and a search string. Subscribers branch on type, one of the
 * companion constants, to decide how to use the text.
 */
package com.fendador.browse.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class SearchEvent : LiveEvent {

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
         * 更新搜索页EditText的文本
         */
        const val TYPE_UPDATE_EDIT_TEXT = 1

        /**
         * 更新历史记录
         */
        const val TYPE_UPDATE_HISTORY = 2

    }
}
