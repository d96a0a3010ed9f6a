/*
 * Routes logging calls through one process-wide debug switch. The d, e and i helpers each pass
 * their own level constant to logIfDebug, which does nothing while isdebug is false. When it is
 * true, it throws IllegalArgumentException only for a level outside the three constants, and these
 * helpers never pass one.
 */
package com.belribex.shop.utils

class AppLog {
    companion object {
        private const val LOG_LEVEL_DEBUG = "d"
        private const val LOG_LEVEL_ERROR = "e"
        private const val LOG_LEVEL_INFO = "i"

        private var isdebug = false

        fun getIsdebug(): Boolean {
            return isdebug
        }

        fun setIsdebug(isdebug: Boolean) {
            AppLog.isdebug = isdebug
        }

        /**
         * The default tag is the same letter as the level, so a call with only msg still gets a
         * tag.
         */
        fun d(tag: String = "d", msg: String) {
            logIfDebug(LOG_LEVEL_DEBUG, tag, msg)
        }

        fun e(tag: String = "e", msg: String) {
            logIfDebug(LOG_LEVEL_ERROR, tag, msg)
        }

        fun i(tag: String = "i", msg: String) {
            logIfDebug(LOG_LEVEL_INFO, tag, msg)
        }

        // Only validates the level; nothing is written out
        private fun logIfDebug(level: String, tag: String, msg: String) {
            if (isdebug) {
                when (level) {
                    LOG_LEVEL_DEBUG -> {}
                    LOG_LEVEL_ERROR -> {}
                    LOG_LEVEL_INFO -> {}
                    else -> throw IllegalArgumentException("Unsupported log level: $level")
                }
            }
        }
    }
}
