/*
 * List tracking callbacks for item exposure, item click, child click and buy click.
 */
package com.fendador.browse.obus.impl

interface ObusListItemExposeImpl {
    fun <T> listItemExposeTrack(pos: Int, data: T)

    fun <T> itemCLickTrack(pos: Int, data: T)

    fun <K> listItemChildClickTrack(childPos: Int, data: K)

    /**
     * goodId has a default, so callers may omit it; implementers inherit that default.
     */
    fun <T> itemCLickBuyTrack(pos: Int, goodId: String? = "",appInfo: T)
}
