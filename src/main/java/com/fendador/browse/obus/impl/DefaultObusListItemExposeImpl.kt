/*
 * Supplies do-nothing bodies for all four list tracking callbacks, so implementers override only
 * what they report.
 */
package com.fendador.browse.obus.impl

interface DefaultObusListItemExposeImpl: ObusListItemExposeImpl {

    override fun <T> listItemExposeTrack(pos: Int, data: T) {
    }

    override fun <T> itemCLickTrack(pos: Int, data: T) {
    }

    override fun <K> listItemChildClickTrack(childPos: Int, data: K) {
    }

    /**
     * Inherits the interface's default for goodId, since Kotlin forbids an override from
     * redeclaring defaults.
     */
    override fun <T> itemCLickBuyTrack(pos: Int, goodId:String?, appInfo: T) {

    }
}
