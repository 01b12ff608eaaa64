/*
 * Maps a flow of location info to a flow of Long by wrapping each downstream collector in
 * SubscriberIdFlowCollector.
 */
package com.weldaza.fma.feature.location.domain.interactor

import app.visit.WapLocationInfoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetSelectedLocationSubscriberIdFlow(
    private val upstream: Flow<WapLocationInfoEntity>
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(SubscriberIdFlowCollector(collector))
    }
}
