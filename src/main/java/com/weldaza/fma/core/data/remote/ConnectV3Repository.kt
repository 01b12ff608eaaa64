/*
 * One suspending call that fetches a ConnectV3Response for a ConnectV3Query.
 */
package com.weldaza.fma.core.data.remote

import model.ConnectV3Response
import netrequest.ConnectV3Query

interface ConnectV3Repository {
    suspend fun fetchConnectV3Data(query: ConnectV3Query): ConnectV3Response
}
