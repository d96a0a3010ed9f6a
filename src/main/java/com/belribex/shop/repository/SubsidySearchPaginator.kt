/*
 * Holds page number and size for the subsidy search request body.
 */
package com.belribex.shop.repository

class SubsidySearchPaginator(val pageNum: Int, val pageSize: Int)
