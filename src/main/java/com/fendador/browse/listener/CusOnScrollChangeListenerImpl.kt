/*
 * Lets a view accept one OnScrollChangeListener through a shared interface.
 */
package com.fendador.browse.listener

interface CusOnScrollChangeListenerImpl {
    fun setOnScrollChangeListener(listener: OnScrollChangeListener)
}
