package com.galrelor.android.api.sales.model.pos

/**
 * OData `$orderby` of a catalog query: the property the items are sorted by.
 */
class ODataOrderBy(val property: String, val descending: Boolean = false) {
    /**
     * "Name" gives "Name asc"; with descending it gives "Name desc".
     */
    override fun toString(): String = property + if (descending) " desc" else " asc"
}
