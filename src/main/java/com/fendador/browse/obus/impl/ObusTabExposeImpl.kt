/*
 * Tab tracking: exposure and click each pass the position plus caller-typed tab data.
 */
package com.fendador.browse.obus.impl

interface ObusTabExposeImpl {
    fun <T> tabExpose(pos: Int, data: T)
    fun <T> tabClick(pos: Int, data: T)
}
