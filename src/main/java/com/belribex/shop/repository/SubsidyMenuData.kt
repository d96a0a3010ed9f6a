/*
 * Menu request body whose only field is type, fixed to "store".
 */
package com.belribex.shop.repository

class SubsidyMenuData {
    val type: String = "store"
}
