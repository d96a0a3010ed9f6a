/*
 * Declares an empty type with no members or state.
 */
package com.fendador.browse.bean

class SearchResult
