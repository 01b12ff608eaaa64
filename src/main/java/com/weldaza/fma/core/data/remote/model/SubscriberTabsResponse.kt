/*
 * Holds the list of schedule tabs that the gateway returns for a site.
 */
package com.weldaza.fma.core.data.remote.model

data class SubscriberTabsResponse(
    val tabs: List<SubscriberTab>
)
