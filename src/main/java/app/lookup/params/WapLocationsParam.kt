/*
 * Describes an owner's location lookup with a count and sort list. When count is left out it
 * defaults to Int.MAX_VALUE and the sort list defaults to empty.
 */
package app.lookup.params

import app.visit.AddressField

class WapLocationsParam(
    val ownerId: Int,
    val count: Int = Int.MAX_VALUE,
    val sortOrder: List<Pair<AddressField, Boolean>> = emptyList()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WapLocationsParam) return false

        if (ownerId != other.ownerId) return false
        if (count != other.count) return false
        if (sortOrder != other.sortOrder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ownerId
        // Int arithmetic wraps silently: for ownerId 1 and the default count, 31 plus
        // Int.MAX_VALUE wraps to -2147483618.
        result = 31 * result + count
        result = 31 * result + sortOrder.hashCode()
        return result
    }

    override fun toString(): String {
        return "FindWapLocationsParam(ownerId=$ownerId, count=$count, sortOrder=$sortOrder)"
    }


}
