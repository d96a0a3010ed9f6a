/*
 * Single no-argument callback asking the implementer to invalidate its view.
 */
package com.fendador.browse.listener

interface OnInvalidateListener {
    fun invalidateView()
}
