/*
 * Wraps a required, non-null deeplink string in a serializable value object.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class Herf(
    var deeplink : String
): Serializable
