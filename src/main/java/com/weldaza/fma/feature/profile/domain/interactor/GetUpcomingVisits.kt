/*
 * Streams the user's visits for a query built from the param, clearing the substitute-staff flag
 * on class bookings at sites whose settings have substituteInRed off. invoke passes the param to
 * the request builder and re-emits everything getVisits produces, and getVisits maps each
 * repository emission visit by visit.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.VisitRepository
import app.request.GetVisitsParam
import app.sitesettings.GetSiteSettingsParam
import app.visit.BookingItem
import app.visit.FlowUseCase
import app.visit.VisitEntity
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import netrequest.VisitsQuery

class GetUpcomingVisits(
    private val getUpcomingVisitsRequestBuilder: GetVisitsRequestBuilder,
    private val userVisitsRepository: VisitRepository,
    private val getSiteSettings: GetSiteSettings
) : FlowUseCase<GetVisitsParam, List<VisitEntity>> {

    private suspend fun getVisits(query: VisitsQuery): Flow<List<VisitEntity>> {
        return userVisitsRepository.getUserVisitsSuspend(query).map { response ->
            response.visits.map { visit ->
                val siteSettingsParam: GetSiteSettingsParam =
                    GetSiteSettingsParam(siteId = visit.location.siteId.toString())
                // Settings are fetched with one suspending call per visit, in list order, on every
                // emission. takeUnless returns the visit unchanged unless the flag must be
                // cleared; only then does the elvis branch run, so its cast always sees a
                // ClassBooking.
                val settings = getSiteSettings.asSuspending(siteSettingsParam)

                // Class bookings lose the substitute flag when the site does not highlight substitutes
                visit.takeUnless { visitEntity ->
                    visitEntity.details is BookingItem.ClassBooking && !settings.substituteInRed
                } ?: visit.copy(
                    details = BookingItem.ClassBooking(
                        (visit.details as BookingItem.ClassBooking).classDetails.copy(
                            substituteStaff = false
                        )
                    )
                )
            }
        }
    }

    /**
     * A null param is handed to the request builder as it is.
     */
    override operator fun invoke(param: GetVisitsParam?): Flow<List<VisitEntity>> = flow {
        emitAll(
            getVisits(
                getUpcomingVisitsRequestBuilder(param)
            )
        )
    }
}
