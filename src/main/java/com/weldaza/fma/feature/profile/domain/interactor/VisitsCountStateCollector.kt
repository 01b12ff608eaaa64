/*
 * Converts each global-settings emission into a VisitsCountState for the wrapped collector. Hidden
 * is emitted when showVisitClassCount is off. Otherwise the first count from the owner's
 * visitsCount flow is read and shown only if it is positive.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.visit.WapGlobalSettingsEntity
import com.weldaza.fma.feature.profile.domain.VisitsCountState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class VisitsCountStateCollector(
    private val collector: FlowCollector<VisitsCountState>,
    private val owner: GetVisitsCountState,
) : FlowCollector<WapGlobalSettingsEntity> {

    override suspend fun emit(value: WapGlobalSettingsEntity) {
        if (!value.showVisitClassCount) {
            collector.emit(VisitsCountState.Hidden)
            return
        }
        // first() suspends until the owner's flow emits, and throws NoSuchElementException if that
        // flow completes without emitting.
        val count = owner.visitsCount().first()
        collector.emit(
            if (count > 0) {
                VisitsCountState.Count(count)
            } else {
                // A count of zero emits Hidden rather than Count(0).
                VisitsCountState.Hidden
            },
        )
    }
}
