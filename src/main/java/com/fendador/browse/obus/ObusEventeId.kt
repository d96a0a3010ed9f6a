package com.fendador.browse.obus

 /**
  * Event name strings; only some carry the fendador_ prefix, so copy values exactly.
  */
 object ObusEventeId {
    /**
     * 页面曝光
     */
    const val  PG_VIEW="fendador_pg_view"

    /**
     * app启动
     */
  const val APP_START="app_start"

    const val APP_INSTALL="fendador_app_install"
    /**
     * app退出
     */
  const val   APP_QUIT="app_quit"
    /**
     * 页面时长
     */
  const val  PG_DURATION="pg_duration"

      /**
       * 功能点击
       */
    const val FUNCTION_CLICK="fendador_function_click"




    /**
     * 点击商品
     */
   const val  GOOD_CLICK="fendador_good_click"

    const val  shop_page_out="fendador_page_out"

    /**
     * 菜单
     */
    const val VOCHER_UI_EXPOSE="fendador_vocher_ui_expose"
    /**
     * The constant says GOOD but the value uses gid.
     */
    const val VOCHER_GOOD_EXPOSE="fendador_vocher_gid_expose"
    const val VOCHER_FUN_CLICK="fendador_vocher_fun_click"

    const val  PG_VIEW_UI="fendador_pg_ui_view"


    const val  GOOD_EXPOSE="fendador_good_expose"

    /**
     * pg_view_dialog
     */
    const val  PG_VIEW_DIALOG="fendador_pg_view_dialog"

    const val EES_PARSE_PAGE="ees_parse_page"


}
