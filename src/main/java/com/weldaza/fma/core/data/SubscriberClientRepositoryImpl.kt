/*
 * Resolves the subscriber's client, from the locally stored copy or from the network, according to
 * the requested FetchMode. fetchItem returns one result, and observeItem wraps the same paths in a
 * Flow.
 */
package com.weldaza.fma.core.data

import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.ClientRepository
import credentials.CredentialsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import app.lookup.params.FindClientParam
import mapping.toContact
import mapping.toDataException
import app.data.repository.FetchMode
import app.data.repository.FetchMode.RefreshPolicy
import app.data.repository.ItemSource
import app.visit.ClientInfoResult
import app.visit.ClientInfoResult.ClientInfoNotFound
import app.visit.ClientInfoResult.ClientInfoSuccess

/**
 * [ItemSource] for the subscriber's client.
 *
 * The locally stored [Client][com.weldaza.fma.model.Client] comes from the injected
 * [CredentialsManager]; the network path calls [ClientRepository.fetchClient] and saves the
 * successful response back into the [CredentialsManager].
 */
class SubscriberClientRepositoryImpl(
    private val clientsService: ClientRepository,
    private val credentialsManager: CredentialsManager,
) : ItemSource {

    private suspend fun readLocalClient(): ClientInfoSuccess? {
        val client = credentialsManager.getClient()
        // Returns null rather than a not-found result, so each caller decides whether a miss ends
        // the lookup or falls through to the network.
        return if (client != null) ClientInfoSuccess(client) else null
    }

    /**
     * The flow is cold, so the request runs on each collection, not when getClientNetwork is
     * called.
     */
    private fun getClientNetwork(params: FindClientParam): Flow<ClientInfoResult> = flow {
        emit(getClientNetworkSuspend(params))
    }

    // A Volley error with a status code in 100..200 means no client was found;
    // any other Volley error is converted and rethrown.
    private suspend fun getClientNetworkSuspend(params: FindClientParam): ClientInfoResult {
        return try {
            // Storing the client before returning means a later CacheOnly read returns it.
            val client = clientsService.getClient(params.toContact())
            credentialsManager.setClient(client)
            ClientInfoSuccess(client)
        } catch (e: VolleyError) {
            // If the error carries no response, the status is null and `null in 100..200` is
            // false, so the error is rethrown.
            if (e.networkResponse?.statusCode in 100..200) {
                ClientInfoNotFound
            } else throw e.toDataException()
        }
    }

    override suspend fun fetchItem(
        params: FindClientParam,
        source: FetchMode?,
    ): ClientInfoResult = when (source) {
        // A cache miss yields ClientInfoNotFound and never reaches the network.
        FetchMode.CacheOnly -> readLocalClient() ?: ClientInfoNotFound
        is RefreshPolicy -> getClientNetworkSuspend(params)
        FetchMode.NetworkOnly -> getClientNetworkSuspend(params)
        // With no mode given, the network is tried only when nothing is stored.
        null -> readLocalClient() ?: getClientNetworkSuspend(params)
    }

    /**
     * The else branch, which covers a null source, reads the store once when observeItem is
     * called. The CacheOnly branch reads it again on each collection.
     */
    override fun observeItem(
        params: FindClientParam,
        source: FetchMode?,
    ): Flow<ClientInfoResult> = when (source) {
        is FetchMode.CacheOnly -> flow { emit(readLocalClient() ?: ClientInfoNotFound) }
        is RefreshPolicy, FetchMode.NetworkOnly -> getClientNetwork(params)
        else -> credentialsManager.getClient()?.let { flowOf(ClientInfoSuccess(it)) }
            ?: getClientNetwork(params)
    }
}
