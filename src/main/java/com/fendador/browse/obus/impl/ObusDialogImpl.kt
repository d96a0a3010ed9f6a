/*
 * Callbacks a floating dialog fires on show, install click, cancel and close;
 * DefaultObusDialogImpl stubs them all.
 */
package com.fendador.browse.obus.impl

interface ObusDialogImpl {

    fun reportDialogShow(dialogName: String)

    fun <T> reportClickInstall(data: T, dialongName: String)

    fun reportClickCancel()

    fun <T> reportClickClose(data: T, dialogName: String)

}
