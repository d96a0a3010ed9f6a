/*
 * Contract for a page that reports itself and gives its PageTypeEnum, possibly null.
 */
package com.fendador.browse.obus

interface ObusPageViewType {
   fun reportPage()

    fun pageType():PageTypeEnum?
}
