/*
 * Serializable holder for a product name, its minimum price text and its suppliers.
 */
package com.fendador.browse.bean

import java.io.Serializable

data class SupplierInfo(
    var name: String,
    var minPrice: String,
    var suppliers: List<Supplier>
) : Serializable
