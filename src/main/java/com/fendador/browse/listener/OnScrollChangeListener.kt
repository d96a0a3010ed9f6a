/*
 * Single callback reporting whether scrolling is currently in progress.
 */
package com.fendador.browse.listener

/**
 * 滚动监听
 */
interface OnScrollChangeListener {
    fun onScrollChange(isScroll: Boolean)
}
