/*
 * Dialog kinds, each carrying a Chinese display name and a string id.
 */
package com.fendador.browse.obus

enum class DialogEnum(val nameCn:String,val id:String) {
    APP_INSTALL_DIALOG("app安装dialog","app_install_dialog"),
    APP_UPDATE_DIALOG("app更新dialog","main_update_dialog"),
    MAIN_OPRATION_DIALOG("首页运营位dialog","main_operation_dialog")

}
