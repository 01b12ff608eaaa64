package com.weldaza.fma.feature.location.domain.interactor

import app.visit.WapLocationInfoEntity
import kotlinx.coroutines.flow.FlowCollector

// Forwards the site id of each emitted location info to the downstream collector
class SubscriberIdFlowCollector(
    private val collector: FlowCollector<Long>
) : FlowCollector<WapLocationInfoEntity> {

    /**
     * Suspends until the downstream collector accepts the id. Its exceptions propagate to the
     * upstream emitter.
     */
    override suspend fun emit(value: WapLocationInfoEntity) {
        collector.emit(value.siteId)
    }

}
