/*
 * Page number and page size nested inside the comparison search request body.
 */
package com.belribex.shop.repository

class ComparisonSearchPaginator(val pageNum: Int, val pageSize: Int)
