/*
 * Serves countries and provinces, each in two forms: a suspend call returning the list once, and a
 * Flow-returning variant. Only the suspend variants default FetchMode to null. The Flow variants
 * need it passed explicitly.
 */
package app.data.repository

import app.lookup.params.FindCountriesParam
import app.lookup.params.FindProvincesParam
import app.visit.Country
import app.visit.Province
import kotlinx.coroutines.flow.Flow

interface LocationDataSource {
    suspend fun getCountriesSuspend(params: FindCountriesParam, mode: FetchMode? = null): List<Country>
    fun getCountries(params: FindCountriesParam, mode: FetchMode?): Flow<List<Country>>
    suspend fun getProvincesSuspend(params: FindProvincesParam, mode: FetchMode? = null): List<Province>
    fun getProvinces(params: FindProvincesParam, mode: FetchMode?): Flow<List<Province>>
}
