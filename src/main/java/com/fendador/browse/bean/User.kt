/*
 * Plain user record with a nullable id and username; neither has a default, so both must be
 * passed.
 */
package com.fendador.browse.bean

data class User(
    val id: Int?,
    val username: String?
)
