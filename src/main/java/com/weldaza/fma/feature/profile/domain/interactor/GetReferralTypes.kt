/*
 * Returns the referral types for the selected location's site, but only when the
 * required-profile-fields configuration reports that it has referral types.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.LookupSource
import app.visit.NamedItemModel
import app.visit.SuspendUseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation

class GetReferralTypes(
    private val getSelectedLocation: GetSelectedLocation,
    private val repository: LookupSource,
    private val getRequiredFields: GetRequiredProfileFields
) : SuspendUseCase<Unit, List<NamedItemModel>> {

    override suspend fun invoke(param: Unit?): List<NamedItemModel> {
        val profileConfig = getRequiredFields()
        val shouldLoad = profileConfig.hasReferralTypes()

        // Returning early here skips the location lookup and the repository call entirely.
        if (!shouldLoad) return emptyList()

        val location = getSelectedLocation.findSelectedLocation()

        return repository.findAll(location.siteId.toInt())
    }
}
