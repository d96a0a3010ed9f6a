/*
 * Lists the subsidy page tabs, each pairing a display name with a button id and an English key,
 * and looks a tab up by either of these.
 */
package com.fendador.browse.obus

enum class SubsidyEnum(val nameCn: String, val buttonId: String, val nameEng: String? = null) {
    SUBSIDY_TAB_RECOMMEND("精选", "pg_subsidy_tab_recommend", "recommend"),
    SUBSIDY_TAB_PDD("拼多多", "pg_subsidy_tab_pinduoduo", "pinduoduo"),
    SUBSIDY_TAB_JD("京东", "pg_subsidy_tab_jingdong", "jingdong"),
    SUBSIDY_TAB_VIP("唯品会", "pg_subsidy_tab_wph", "wph"),
    SUBSIDY_TAB_DY("抖音", "pg_subsidy_tab_douyin", "douyin"),
    SUBSIDY_TAB_TB("淘宝", "pg_subsidy_tab_taobao", "taobao");

    companion object {
        /**
         * Runs once, when the companion is initialized, and hands checkEnumIdsUnique the class
         * with buttonId as the key to check.
         */
        init {
            checkEnumIdsUnique(SubsidyEnum::class.java) { it.buttonId }
        }

        fun findById(id: String): SubsidyEnum? {
            return values().firstOrNull { it.buttonId == id }
        }

        /**
         * The match is exact, so "douyin" gives SUBSIDY_TAB_DY. A null argument gives null,
         * because every entry here has an English key.
         */
        fun findByNameEng(nameEng: String?): SubsidyEnum? {
            return values().firstOrNull { it.nameEng == nameEng }
        }
    }
}
