/*
 * Dialog actions, each with a Chinese display name, string id and type code.
 */
package com.fendador.browse.obus

enum class DialogAction(val nameCn:String,val id:String,val type:Int) {
    SHOW("显示","dialog_show",0),
    INTALL("安装","dialog_install",1),
    CANCEL("取消","dialog_cancel",2),





}
