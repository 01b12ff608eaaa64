/*
 * Orders SubscriberTab values by ascending sortOrder, e.g. sortOrder 1 comes before 3.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.remote.model.SubscriberTab

class SubscriberTabComparator : Comparator<SubscriberTab> {
    override fun compare(first: SubscriberTab, second: SubscriberTab): Int =
        first.sortOrder.compareTo(second.sortOrder)
}
