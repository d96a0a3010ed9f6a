/*
 * Page number and page size nested inside the category comparison-products request body.
 */
package com.belribex.shop.repository

class CompareProductsPaginator(val pageNum: Int, val pageSize: Int)
