/*
 * Loads the gender options for the currently selected site, but only when the required-fields
 * check reports them as editable; otherwise it returns an empty list. The selected location's site
 * id and the caller's include flags build the repository query. If the request fails with a
 * VolleyError, the error is mapped through the error mapper. Error code 105 or the message "User
 * is required." turns the failure into a single fallback option, and any other error is rethrown.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.FetchMode
import app.data.repository.ScheduleSource
import app.lookup.params.FindGenderOptionsParam
import app.lookup.params.GenderOptionsParam
import app.lorrenor.client.ErrorMapper
import app.visit.GenderOption
import app.visit.SuspendUseCase
import com.android.volley.VolleyError
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation

class GetGenderOptions(
    private val getSelectedLocation: GetSelectedLocation,
    private val genderOptionsRepository: ScheduleSource,
    private val getFallbackGenderOption: GetFallbackGenderOption,
    private val volleyErrorParser: ErrorMapper,
    private val getRequiredFields: RequiredFieldsInteractor,
) : SuspendUseCase<GenderOptionsParam, List<GenderOption>> {

    override suspend fun invoke(param: GenderOptionsParam?): List<GenderOption> {
        // A null param fails with IllegalArgumentException before any location lookup or request.
        if (param == null) throw IllegalArgumentException()
        val siteId = getSelectedLocation.findSelectedLocation().siteId.toInt()
        val findParam = FindGenderOptionsParam(
            siteId = siteId,
            includeInactive = param.includeInactive,
            includeSystem = param.includeSystem,
            sortOrder = listOf(),
        )
        // Only VolleyError is caught here. The try also covers the required-fields call, so a
        // VolleyError from that call is handled the same way.
        return try {
            val requiredFields = getRequiredFields()
            if (requiredFields.isEditable()) {
                genderOptionsRepository.fetchSchedule(
                    param = findParam,
                    fetchMode = if (param.forceRefresh) {
                        FetchMode.NoRefresh
                    } else {
                        null
                    },
                )
            } else {
                listOf()
            }
        } catch (errorResponse: VolleyError) {
            // mapError may return null. In that case neither check matches and the original error
            // is rethrown.
            val errorResult = volleyErrorParser.mapError(errorResponse)
            // Error code 105 or a missing user falls back to the default gender option.
            if (errorResult?.code == 105 ||
                errorResult?.message == "User is required."
            ) {
                listOf(
                    getFallbackGenderOption(),
                )
            } else {
                // The original VolleyError is rethrown, not the mapped result.
                throw errorResponse
            }
        }
    }
}
