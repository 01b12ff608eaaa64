/*
 * Holds the site, consumer-tab flag and ordered column-sort list for a subscriber-tab lookup, with
 * value equality over all three fields.
 */
package app.lookup.params

import app.visit.ConsumerModeColumn

class SubscriberTabsParam(
    val siteId: Long,
    val includeConsumerTabs: Boolean,
    val sortOrder: List<Pair<ConsumerModeColumn,Boolean>>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriberTabsParam) return false

        if (siteId != other.siteId) return false
        if (includeConsumerTabs != other.includeConsumerTabs) return false
        // Pairs compare position by position, so reordering the sort columns breaks equality.
        if (sortOrder != other.sortOrder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = siteId.hashCode()
        // booleans hash as 1/0
        result = 31 * result + (if (includeConsumerTabs) 1 else 0)
        result = 31 * result + sortOrder.hashCode()
        return result
    }

    override fun toString(): String {
        return "FindSubscriberTabsParam(siteId=$siteId, includeConsumerTabs=$includeConsumerTabs, sortOrder=$sortOrder)"
    }


}
