/*
 * Groups recommended goods, one detailed good, search results and subsidies; every field is
 * required.
 */
package com.fendador.browse.bean

data class CpsAppResponseData(
    var recommendations: List<GoodInfo>,
    var detail: GoodInfo,
    var searchResults: List<SearchResult>,
    var subsidies: List<SubsidiesBean>)
