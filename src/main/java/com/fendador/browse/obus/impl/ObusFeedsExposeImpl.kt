/*
 * Feeds tracking: exposure reports a whole list at once, clicks report one positioned item.
 */
package com.fendador.browse.obus.impl

interface ObusFeedsExposeImpl {
    fun <T> feedsbExpose(data: MutableList<out T>)
    fun <T> feedsbClick(pos: Int, data: T)
}
