/*
 * Forwards each untyped value after casting it to List<T>; since T is erased, only the List type
 * is checked.
 */
package com.weldaza.fma.core.data

import kotlinx.coroutines.flow.FlowCollector

class RegionsListCollector<T>(
    private val collector: FlowCollector<List<T>>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        collector.emit(value as List<T>)
    }
}
