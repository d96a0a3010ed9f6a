/*
 * Throws IllegalArgumentException at the first id that idExtractor repeats across an enum's
 * constants; an enum with no constants passes.
 */
package com.fendador.browse.obus

internal fun <T : Enum<T>> checkEnumIdsUnique(enumClass: Class<T>,
                                             idExtractor: (T) -> String) {
    val ids = mutableSetOf<String>()
    enumClass.enumConstants?.forEach { enum ->
        val id = idExtractor(enum)
        if (!ids.add(id)) {
            throw IllegalArgumentException("Duplicate ID found: $id in enum $enumClass")
        }
    }
}
