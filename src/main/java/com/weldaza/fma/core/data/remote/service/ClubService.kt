/*
 * Retrofit calls that load a gym's home modules and a client's visits.
 */
package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.data.remote.model.HomeModulesResponse
import com.weldaza.fma.core.data.remote.model.ProgramsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ClubService {

    @GET("api2/home_modules/{gymId}")
    suspend fun fetchModules(
        @Path("gymId") gymId: Long,
        @Query("userId") userId: Long?
    ): HomeModulesResponse

    /**
     * Extra filters come from queryParams. A non-null ids list repeats the ids parameter once for
     * each element.
     */
    @GET("rest/user/{clientId}/visits")
    suspend fun getPrograms(
        @Path("clientId") clientId: Long,
        @QueryMap queryParams: Map<String, String>,
        @Query("ids") ids: List<String>?
    ): ProgramsResponse
}
