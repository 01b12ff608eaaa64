package com.weldaza.fma.core.data

import kotlinx.coroutines.flow.FlowCollector

class RegionsListCollector(
    private val collector: FlowCollector<List<*>>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(value as List<*>)
    }
}
