/*
 * Holds page number and size for the subsidy goods request body.
 */
package com.belribex.shop.repository

class SubsidyGoodsPaginator(val pageNum: Int, val pageSize: Int)
