/*
 * One suspending call that loads a Client for a ClientQuery.
 */
package com.weldaza.fma.core.data.remote

import com.weldaza.fma.model.Client
import netrequest.ClientQuery

interface ClientRepository {
    suspend fun getClient(query: ClientQuery): Client
}
