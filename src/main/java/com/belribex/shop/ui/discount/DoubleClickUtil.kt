package com.belribex.shop.ui.discount

/**
 * Time of the last tap for the compare page's 500 ms double-tap guard. Each call hands back the
 * previous tap's time and records this one, so a second tap within 500 ms is dropped.
 */
object DoubleClickUtil {
    private var lastTime = 0L

    fun getLastTime(): Long {
        val previous = lastTime
        lastTime = System.currentTimeMillis()
        return previous
    }
}
