/*
 * Network-check callbacks; handling of network state changes defaults to doing nothing.
 */
package com.fendador.browse.base

interface BaseInterface {
    fun checkNetWork()

    /**
     * 网络状态改变
     */
    fun netWorkStateChange(state: Boolean) {

    }

}
