/*
 * Wraps a single optional content string as a serializable suggestion value.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class Suggestion(val content: String? = null) : Serializable
