/*
 * Lists sub-areas of the product detail screen, each with a Chinese label and a childId; the
 * companion offers two lookups that scan constants in declaration order and return null when
 * nothing matches.
 */
package com.fendador.browse.obus

enum class PageUIEnum@JvmOverloads constructor(val nameCn: String,
                                                  val childId: String) {
    //商品详情界面
    DIDCOUNT_DETAIL_TOP_TAB_NAVIGATOR("商品详情-顶部导航","didcount_detail_top_tab"),
    DIDCOUNT_DETAIL_CHOOSE_STYLE("商品详情-选择商品款式","didcount_detail_choose_style"),
    DIDCOUNT_DETAIL_CHOOSE_COMPARE("商品详情-同款比价","didcount_detail_choose_compare"),
    DIDCOUNT_DETAIL_GOOD_DETAIL("商品详情-商品详情","didcount_detail_good_detail"),

    ;
    //--------------------------提供查找函数--------------------------
    companion object {
        fun findById(id: String): PageUIEnum? {
            for (clickId in values()) {
                if (clickId.childId == id) {
                    return clickId
                }
            }
            return null // Return null if no match is found
        }
        /**
         * Despite its name, this matches on nameCn, not an English key; a null argument returns
         * null because no constant has a null nameCn.
         */
        fun findByNameEng(nameCn: String?): PageUIEnum? {
            for (clickId in values()) {
                if (clickId.nameCn == nameCn) {
                    return clickId
                }
            }
            return null // Return null if no match is found
        }
    }
}
