/*
 * Single callback reporting a tab's exposure by position alone, with no tab data.
 */
package com.fendador.browse.obus.impl

interface ObusTabExposeAccurateImpl {
    fun accurateTabExpose(pos: Int)
}
