/*
 * Loads a single client as a suspending call. It wraps a GetClientsRequest whose error and
 * response listeners complete the continuation, and it ties the request's lifetime to the
 * coroutine.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.ClientRepository
import com.weldaza.fma.model.Client
import kotlinx.coroutines.suspendCancellableCoroutine
import netrequest.ClientQuery
import app.api.requests.GetClientsRequest

internal class ClientRemoteService : ClientRepository {

    override suspend fun getClient(query: ClientQuery): Client =
        suspendCancellableCoroutine { cont ->
            val request = GetClientsRequest(
                ClientErrorListener(cont),
                ClientResponseListener(cont),
                query.withCreditCard,
                query.createIfDoesNotExists,
                null
            )
            // This is registered before execute, so a cancellation at any point after the request
            // starts also cancels the request itself.
            cont.invokeOnCancellation { request.cancel() }
            request.execute()
        }
}
