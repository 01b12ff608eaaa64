/*
 * Validates a country and province pair, but only when the required profile fields say a state is
 * required; otherwise every pair passes. When the check applies, the province is compared with the
 * provinces the location data source lists for the chosen country. The required fields are fetched
 * on every call, and the province list only once a country is present.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredProfileFields
import com.weldaza.fma.feature.profile.domain.interactor.ProfileFieldValidator
import com.weldaza.fma.feature.profile.presentation.Result.Err
import com.weldaza.fma.feature.profile.presentation.Result.Ok
import app.visit.Country
import app.visit.Province
import app.lookup.params.FindProvincesParam
import app.data.repository.LocationDataSource

class ProvinceValidator(
    private val getRequiredProfileFields: GetRequiredProfileFields,
    private val worldRegionsRepository: LocationDataSource
) : ProfileFieldValidator<Pair<Country?, Province?>> {

    sealed class ProvinceValidationResult : FieldError.FieldKey {
        object MissingProvince : ProvinceValidationResult()
        object InvalidProvince : ProvinceValidationResult()
        object MissingCountryForProvince : ProvinceValidationResult()
        object NoProvincesAvailable : ProvinceValidationResult()
    }

    override suspend fun validate(
        fieldState: FieldState<Pair<Country?, Province?>>,
        params: ProfileFieldValidator.ValidationParams
    ): Result {
        val country = fieldState.value.first
        val province = fieldState.value.second
        val requiredFields = getRequiredProfileFields()

        return when {
            // This is tested first, so a missing country or province is accepted whenever a state
            // is not required.
            !requiredFields.stateRequired -> Ok
            // A country is needed before any province lookup can happen.
            country == null -> Err(ProvinceValidationResult.MissingCountryForProvince)
            else -> {
                val availableProvinces = worldRegionsRepository.getProvincesSuspend(FindProvincesParam(country))
                when {
                    // A null or empty list means the country has no provinces, so only a null
                    // province passes. For example, such a country paired with any province yields
                    // NoProvincesAvailable.
                    availableProvinces.isNullOrEmpty() -> {
                        if (province == null) Ok else Err(ProvinceValidationResult.NoProvincesAvailable)
                    }
                    province == null -> Err(ProvinceValidationResult.MissingProvince)
                    else -> {
                        // Membership uses contains, so the province must equal one of the listed
                        // entries.
                        if (availableProvinces.contains(province)) Ok else Err(ProvinceValidationResult.InvalidProvince)
                    }
                }
            }
        }
    }
}
