/*
 * Holds site, subscriber IDs, paging, inactive flag and sort pairs for one lookup.
 */
package app.lookup.params

import app.visit.CardColumn

class FindSubscriptionsParam(
    val siteId: Long,
    val subscriberIds: IntArray,
    val page: Int,
    val isIncludeInactive: Boolean,
    val count: Int,
    val sortOrder: List<Pair<CardColumn, Boolean>>,
) {

    companion object {

    }
}
