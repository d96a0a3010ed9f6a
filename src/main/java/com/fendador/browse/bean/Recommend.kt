/*
 * Wraps one mutable BasicInfo in a Serializable data class whose equality and hashing come from
 * that field alone.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class Recommend(
    var basicInfo: BasicInfo
) : Serializable
