/*
 * An exception that holds a numeric code and a mutable message.
 */
package com.fendador.browse.utils

class ApiException(var code: Int, override var message: String) : RuntimeException()
