/*
 * Wraps a flow of cached payment method rows. On each collection it maps them through
 * CacheFlowCollector, together with the repository and the cache query, before passing the results
 * to the caller's collector.
 */
package com.weldaza.fma.core.data

import app.settings.CacheQuery
import app.visit.PaymentMethod2
import com.weldaza.fma.core.data.cache.CacheResult
import entity.PaymentMethodRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The cached payment methods of [cacheQuery]'s site, mapped by [CacheFlowCollector]. */
internal class CacheFlow(
    private val source: Flow<CacheResult<List<PaymentMethodRow>>>,
    private val repository: PaymentMethodRepositoryImpl,
    private val cacheQuery: CacheQuery,
) : Flow<List<PaymentMethod2>> {
    override suspend fun collect(collector: FlowCollector<List<PaymentMethod2>>) {
        // A new CacheFlowCollector is built on each collection and wraps only that caller's
        // collector.
        source.collect(CacheFlowCollector(collector, repository, cacheQuery))
    }
}
