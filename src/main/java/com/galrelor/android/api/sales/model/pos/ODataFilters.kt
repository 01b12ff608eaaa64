package com.galrelor.android.api.sales.model.pos

/**
 * OData `$filter` of a catalog query: its clauses (such as `ItemType eq 'Package'`), all of which must hold.
 */
class ODataFilters(val clauses: List<String>) {
    /**
     * ["A eq 1", "B eq 2"] gives "A eq 1 and B eq 2"; an empty list gives "".
     */
    override fun toString(): String = clauses.joinToString(" and ")
}
