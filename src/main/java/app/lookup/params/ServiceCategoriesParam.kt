/*
 * Holds the site, refresh flag and ordered column-sort list for a service-category lookup, with
 * value equality and hashing over all three.
 */
package app.lookup.params

import app.visit.TypedColumn

class ServiceCategoriesParam(
    val siteId: Long,
    val forceRefresh: Boolean,
    val sortOrder: List<Pair<TypedColumn,Boolean>>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceCategoriesParam) return false

        if (siteId != other.siteId) return false
        if (forceRefresh != other.forceRefresh) return false
        if (sortOrder != other.sortOrder) return false

        return true
    }

    override fun hashCode(): Int {
        // For siteId 5, forceRefresh true and an empty sortOrder, the hash runs 5, then 156, then
        // 4837, because an empty list hashes to 1.
        var result = siteId.hashCode()
        // booleans hash as 1/0
        result = 31 * result + (if (forceRefresh) 1 else 0)
        result = 31 * result + sortOrder.hashCode()
        return result
    }

    override fun toString(): String {
        return "FindServiceCategoriesParam(siteId=$siteId, forceRefresh=$forceRefresh, sortOrder=$sortOrder)"
    }
}
