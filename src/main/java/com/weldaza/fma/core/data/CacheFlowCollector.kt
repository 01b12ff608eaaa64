/*
 * Turns each cache result of payment-method rows into exactly one list of PaymentMethod2 for the
 * wrapped collector. Hits are converted row by row, while a stale or empty cache is emitted as an
 * empty list. The repository is held only to reach its cache service for the stale case.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.CacheResult
import entity.PaymentMethodRow
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.toPaymentMethod
import app.settings.CacheQuery
import app.visit.PaymentMethod2

internal class CacheFlowCollector(
    private val collector: FlowCollector<List<PaymentMethod2>>,
    private val repository: PaymentMethodRepositoryImpl,
    private val cacheQuery: CacheQuery,
) : FlowCollector<CacheResult<List<PaymentMethodRow>>> {

    override suspend fun emit(value: CacheResult<List<PaymentMethodRow>>) {
        val paymentMethods = when (value) {
            is CacheResult.Hit -> value.value.map { toPaymentMethod(it) }
            // A stale cache triggers a refresh and yields an empty list meanwhile
            is CacheResult.CacheStale -> {
                repository.cachedPaymentMethodService.refresh(cacheQuery.siteId)
                emptyList()
            }
            is CacheResult.CacheEmpty -> emptyList()
        }
        // Every branch yields a list, so downstream receives an empty list rather than no emission
        // when the cache is stale or empty.
        collector.emit(paymentMethods)
    }
}
