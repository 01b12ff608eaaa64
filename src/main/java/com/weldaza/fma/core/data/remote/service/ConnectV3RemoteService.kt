/*
 * Turns the callback-based pass fetch into a suspending call that returns the ConnectV3 response
 * for a query. The site id travels separately from the remaining query parameters.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.ConnectV3Repository
import model.ConnectV3Response
import kotlinx.coroutines.suspendCancellableCoroutine
import netrequest.ConnectV3Query
import app.network.PassRepository

internal class ConnectV3RemoteService(private val connectV3Api: PassRepository) :
        ConnectV3Repository {
        override suspend fun fetchConnectV3Data(query: ConnectV3Query): ConnectV3Response {
            return suspendCancellableCoroutine { continuation ->
                connectV3Api.fetchPasses(
                    query.siteId,
                    query.toQueryParams(),
                    ConnectV3ResponseListener(continuation),
                    ConnectV3ErrorListener(continuation)
                )
            }
        }
    }
