/*
 * Retrofit interface with suspending GET calls for the country list and for one country's
 * provinces, with the country id placed in the path.
 */
package com.weldaza.fma.core.data.remote.service

import region.Country
import region.Province
import retrofit2.http.GET
import retrofit2.http.Path

interface RemoteAuthService {

    @GET("rest/worldregions/country")
    suspend fun getCountries(): List<Country>

    @GET("rest/worldregions/country/{countryId}/Province")
    suspend fun getProvinces(@Path("countryId") countryId: Int): List<Province>
}
