/*
 * Maps each emitted location mode to true when it is not single-location; a value of any other
 * type fails the cast.
 */
package com.weldaza.fma.feature.buy

import kotlinx.coroutines.flow.FlowCollector
import location.LocationMode

@Suppress("UNCHECKED_CAST")
internal class LocationSelectorFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(!(value as LocationMode).isSingleLocation)
    }
}
