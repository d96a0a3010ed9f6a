/*
 * Gives every ObusDialogImpl callback an empty body, so an implementer overrides only the dialog
 * reports it needs.
 */
package com.fendador.browse.obus.impl

/**
 * 悬浮弹窗的默认空实现
 * */
interface DefaultObusDialogImpl : ObusDialogImpl {
    override fun reportDialogShow(dialogName: String) {

    }

    override fun <T> reportClickInstall(data: T, dialongName: String) {

    }

    override fun reportClickCancel() {

    }

    override fun <T> reportClickClose(data: T, dialogName: String) {

    }

}
