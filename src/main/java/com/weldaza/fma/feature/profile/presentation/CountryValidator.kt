/*
 * Checks a profile's country field against the countries the location data source returns, giving
 * Ok or an Err that carries a keyed reason. Each call fetches the list again.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.presentation.Result.Err
import com.weldaza.fma.feature.profile.presentation.Result.Ok
import app.visit.Country
import app.lookup.params.FindCountriesParam
import app.data.repository.LocationDataSource

class CountryValidator(private val worldRegionsRepository: LocationDataSource) :
    ProfileFieldValidator<Country> {

    sealed class CountryValidationResult : FieldError.FieldKey {
        object UnsupportedCountry : CountryValidationResult()
        object MissingCountry : CountryValidationResult()
    }

    override suspend fun validate(
        fieldState: FieldState<Country>,
        params: ProfileFieldValidator.ValidationParams
    ): Result {
        // The list is fetched before the null check, so an empty field still costs one lookup.
        val countries = worldRegionsRepository.getCountriesSuspend(FindCountriesParam())
        val fvoCountry = fieldState.value

        return when {
            // Null is tested first, so an empty field reports MissingCountry rather than
            // UnsupportedCountry.
            fvoCountry == null -> Err(CountryValidationResult.MissingCountry)
            countries.contains(fvoCountry) -> Ok
            else -> Err(CountryValidationResult.UnsupportedCountry)
        }
    }
}
