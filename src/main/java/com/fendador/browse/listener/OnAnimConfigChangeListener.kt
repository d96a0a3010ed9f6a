/*
 * Callback notified when image fade-in loading is switched on or off.
 */
package com.fendador.browse.listener

interface OnAnimConfigChangeListener {

    /**
     * 是否开启渐变动画
     */
    fun onAnimConfigChange(loadImageWithAnim: Boolean)
}
