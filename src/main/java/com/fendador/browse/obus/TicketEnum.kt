/*
 * Lists the ticket page tabs in the same shape as SubsidyEnum, with a companion that checks button
 * ids once and finds entries by button id or English key.
 */
package com.fendador.browse.obus

enum class TicketEnum(
    val nameCn: String,
    val buttonId: String,
    val nameEng: String? = null
) {
    TICKET_TAB_RECOMMEND("精选好券", "pg_ticket_tab_jxhq", "jxhq"),
    TICKET_TAB_PDD("拼多多", "pg_ticket_tab_pdd", "pdd"),
    TICKET_TAB_JD("京东", "pg_sticket_tab_jd", "jd"),
    TICKET_TAB_VIP("唯品会", "pg_ticket_tab_wph", "wph"),
    TICKET_TAB_DY("抖音", "pg_ticket_tab_douyin", "douyin"),
    TICKET_TAB_TB("淘宝", "pg_ticket_tab_tb", "tb");

    companion object {
        init {
            checkEnumIdsUnique(TicketEnum::class.java) { it.buttonId }
        }

        /**
         * Scans a fresh values() array with an exact, case-sensitive match. For example,
         * "pg_ticket_tab_pdd" gives TICKET_TAB_PDD, and any unknown string gives null.
         */
        fun findById(id: String): TicketEnum? {
            return values().firstOrNull { it.buttonId == id }
        }

        fun findByNameEng(nameEng: String?): TicketEnum? {
            return values().firstOrNull { it.nameEng == nameEng }
        }
    }
}
