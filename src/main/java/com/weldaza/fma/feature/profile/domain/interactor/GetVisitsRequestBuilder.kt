/*
 * Builds the query for one page of the user's visits. It resolves the user id and owner id, and
 * for past visits it loads location settings that may restrict results to signed-in visits.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.request.GetVisitsParam
import app.visit.SuspendUseCase
import com.weldaza.fma.feature.location.domain.interactor.GetOwnedLocations
import com.weldaza.fma.feature.profile.domain.Direction
import netrequest.VisitStatus
import netrequest.VisitsQuery
import usecase.GetCategoriesWithContractsUseCase
import java.time.ZoneOffset
import java.time.ZonedDateTime

class GetVisitsRequestBuilder(
    private val getUserId: GetUserId,
    private val getOwnerId: GetCategoriesWithContractsUseCase,
    private val getWapGlobalSettings: GetOwnedLocations
) : SuspendUseCase<GetVisitsParam, VisitsQuery> {
    override suspend fun invoke(params: GetVisitsParam?): VisitsQuery {
        var status =
            VisitStatus.NONE
        if (params?.direction == Direction.PREVIOUS) {
            // Settings are loaded only for PREVIOUS, so other directions make no settings call and
            // keep status NONE.
            val settings = getWapGlobalSettings.loadLocation()
            if (settings.showSignedInVisitsOnly) {
                status = VisitStatus.IS_SIGNED_IN
            }
        }

        // PREVIOUS sets before to now in UTC and sorts descending, UPCOMING sets after to now and
        // sorts ascending, and a null or other direction sets neither bound and sorts descending;
        // missing params give page 1 and page size 7.
        return VisitsQuery(
            clientId = getUserId().toLong(),
            includeWaitlist = params?.includeWaitlist,
            includeEnrollments = params?.includeEnrollments,
            includeAppointments = params?.includeAppointments,
            includeClasses = params?.includeClasses,
            ownerId = getOwnerId().toInt(),
            before =
                if (params?.direction == Direction.PREVIOUS) ZonedDateTime.now()
                    .withZoneSameInstant(ZoneOffset.UTC) else null,
            after =
                if (params?.direction == Direction.UPCOMING) ZonedDateTime.now()
                    .withZoneSameInstant(ZoneOffset.UTC) else null,
            page = (params?.page ?: 1),
            pageSize = (params?.pageSize ?: 7),
            ascending = params?.direction == Direction.UPCOMING,
            status = status
        )
    }

    companion object
}
