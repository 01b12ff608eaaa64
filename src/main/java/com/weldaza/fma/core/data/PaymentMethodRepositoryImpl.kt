/*
 * Serves payment methods from a local cache stream or from the remote service, with network
 * results written into the cache. observeRecords picks the path by FetchMode. A network fetch
 * drops empty entries, adds a balance entry when none is present, sorts, and saves unless
 * forceRefresh is set. The loaded field is one flag for the whole instance, shared by every flow
 * it returns. containsRecord checks a cached record remotely and deletes it locally when the check
 * returns true.
 */
package com.weldaza.fma.core.data

import app.mapping2.toPageSettings
import app.mapping2.toPaymentMethodRow
import com.weldaza.fma.core.data.cache.LocationCache
import com.weldaza.fma.core.data.cache.mapToCacheResults
import com.weldaza.fma.core.data.remote.RemotePaymentMethodService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import mapping.PaymentMethodConverter
import mapping.toReservation
import app.lookup.params.FindPaymentMethodsParam
import app.data.repository.FetchMode
import repository.PaymentMethodRepository
import app.visit.PaymentMethod2

internal class PaymentMethodRepositoryImpl(
    private val remotePaymentMethodService: RemotePaymentMethodService,
    internal val cachedPaymentMethodService: LocationCache,
) : PaymentMethodRepository {

    /**
     * Only the query and the CacheResult stream are built here; rows are mapped downstream by the
     * collector that CacheFlow receives along with this repository.
     */
    private fun getPaymentMethodsListCache(findPaymentMethodsParam: FindPaymentMethodsParam): Flow<List<PaymentMethod2>> {
        val cacheQuery = findPaymentMethodsParam.toPageSettings()
        val cacheResults = cachedPaymentMethodService.observePaymentMethods(cacheQuery.siteId, cacheQuery.sortOrder)
            .mapToCacheResults()
        return CacheFlow(cacheResults, this, cacheQuery)
    }

    private suspend fun getPaymentMethodsListNetwork(
        params: FindPaymentMethodsParam,
        forceRefresh: Boolean = false
    ): List<PaymentMethod2> {
        val requestParams = params.toReservation()

        val paymentMethods = remotePaymentMethodService.getPaymentMethods(requestParams.siteId)
            .map { PaymentMethodConverter.convert(it) }
            .filter { it !is PaymentMethod2.PaymentMethodEmpty }
            .toMutableList()
        // The balance is fetched only when no entry of that type came back, so two cards become
        // three entries while a list that already holds one is left as it is.
        if (paymentMethods.none { it is PaymentMethod2.PaymentMethodError }) {
            val balanceResponse = remotePaymentMethodService.getAccountBalance()
            paymentMethods.add(
                PaymentMethod2.PaymentMethodError(
                    balance = balanceResponse
                )
            )
        }
        // Sorting after the append places the balance entry by PaymentMethodComparator as well.
        paymentMethods.sortWith(PaymentMethodComparator())
        // With forceRefresh the list is returned but not cached, and mapNotNull drops entries that
        // have no row form.
        if (!forceRefresh) {
            cachedPaymentMethodService.save(params.siteId, paymentMethods.mapNotNull {
                it.toPaymentMethodRow()
            })
        }
        return paymentMethods
    }

    private var loaded: Boolean = false
    /**
     * True for a list holding just the balance entry; an empty list gives false and is checked
     * separately.
     */
    private fun isOnlyError(paymentMethods: List<PaymentMethod2>): Boolean =
        paymentMethods.size == 1 && paymentMethods.first() is PaymentMethod2.PaymentMethodError

    override fun observeRecords(
        findPaymentMethodsParam: FindPaymentMethodsParam,
        source: FetchMode?
    ): Flow<List<PaymentMethod2>> {
        return when (source) {
            is FetchMode.CacheOnly -> getPaymentMethodsListCache(findPaymentMethodsParam)
            is FetchMode.NetworkOnly -> flow {
                // The fetched list is discarded; this mode then emits whatever the cache stream
                // holds, relying on the save above.
                getPaymentMethodsListNetwork(findPaymentMethodsParam)
                emitAll(getPaymentMethodsListCache(findPaymentMethodsParam))
            }
            is FetchMode.RefreshPolicy -> flow {
                emit(
                    getPaymentMethodsListNetwork(
                        findPaymentMethodsParam,
                        source.forceRefresh
                    )
                )
            }
            // Fetches from the network once when the cache is empty or holds only the balance entry
            null -> getPaymentMethodsListCache(findPaymentMethodsParam).onEach {
                // onEach runs this before passing the list on, so an empty list still reaches the
                // caller after the fetch. Any non-empty result resets the flag, so a later empty
                // emission can trigger another fetch.
                if (!loaded && (it.isEmpty() || isOnlyError(it))) {
                    loaded = true
                    getPaymentMethodsListNetwork(findPaymentMethodsParam)
                } else {
                    loaded = false
                }
            }
        }
    }

    override suspend fun clearRecords() {
        cachedPaymentMethodService.clear()
    }

    override suspend fun containsRecord(key: String, siteId: Int): Boolean {
        // first() takes a single snapshot of the cached list instead of observing it.
        val paymentList = cachedPaymentMethodService.getPaymentMethods(siteId).first()

        // An unknown key returns false without calling the network.
        val record = paymentList.firstOrNull { it.id == key } ?: return false

        val apiResponse = remotePaymentMethodService.checkStatus(record.id.toLong())
        // The local record is deleted only when the status check is true, and that same value is
        // returned.
        if (apiResponse) {
            cachedPaymentMethodService.deleteRecord(key)
        }
        return apiResponse
    }

}
