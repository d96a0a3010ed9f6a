/*
 * Holds page number and size for the subsidy products request body.
 */
package com.belribex.shop.repository

class SubsidyProductsPaginator(val pageNum: Int, val pageSize: Int)
