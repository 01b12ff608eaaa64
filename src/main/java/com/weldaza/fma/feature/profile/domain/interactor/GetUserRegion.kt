/*
 * Works out the user's country and province and returns them as LocalizedProfileNames. The client
 * information supplies the country and state names, and the repository supplies the country and
 * province lists. The locale is used only when the client's country is not found.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.LocalizedProfileNames
import app.visit.SuspendUseCase
import java.util.Locale
import locale.withDefaultLocale
import app.lookup.params.FindCountriesParam
import app.lookup.params.FindProvincesParam
import mapper.countryOf
import mapper.findByCountry
import mapper.findByLocale
import mapper.findByName
import mapper.stateOf
import repository.WorldRegionsRepository
import app.request.GetClientInformationParam

class GetUserRegion(
    private val worldRegionsRepository: WorldRegionsRepository,
    private val getClientInformation: GetClientInformation,
    private val getRequiredProfileFields: GetRequiredProfileFields
) : SuspendUseCase<Locale, LocalizedProfileNames> {
    override suspend fun invoke(localeParam: Locale?): LocalizedProfileNames {
        // A null locale is replaced by withDefaultLocale, so the locale fallback below always has
        // a locale to match against.
        val locale = localeParam.withDefaultLocale()
        val clientInformation = getClientInformation.asSuspending(GetClientInformationParam(false))
        val countries = worldRegionsRepository.getCountriesSuspend(FindCountriesParam())
        // The client's country is tried first. Only when findByCountry yields null is the country
        // looked up by locale.
        val country = countries.findByCountry(clientInformation.countryOf) ?: countries.findByLocale(locale)
        val stateName = clientInformation.stateOf
        // The province is only resolved when the user has a state and the required fields are valid
        val province = if (stateName != null && getRequiredProfileFields().hasStates()) {
            // If the repository returns no province list, the safe call ends the chain and the
            // province is null.
            worldRegionsRepository
                .getProvincesSuspend(FindProvincesParam(country))
                ?.findByName(stateName)
        } else {
            null
        }
        return LocalizedProfileNames(country, province)
    }
}
