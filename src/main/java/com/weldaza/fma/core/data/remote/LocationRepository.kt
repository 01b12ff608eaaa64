/*
 * One suspending call returning RemoteLocationResponse items, which are RemoteGenderOption values,
 * for a LocationQuery.
 */
package com.weldaza.fma.core.data.remote

import netrequest.LocationQuery

interface LocationRepository {
    suspend fun getLocations(query: LocationQuery): List<RemoteLocationResponse>
}
