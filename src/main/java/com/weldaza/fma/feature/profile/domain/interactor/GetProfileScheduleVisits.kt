/*
 * Builds the profile's visit list from three sources: previous visits, the user's reviews and
 * upcoming visits. Previous visits are first combined with the reviews to give each visit a rating
 * state. That result is then combined with the upcoming visits, confirmed spot reservations are
 * attached to class bookings, and everything is mapped into DirectionState entries. Both combine
 * steps run again whenever any source emits. Rating states and spot reservations are written onto
 * the visit objects in place rather than onto copies.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.request.GetVisitsParam
import app.visit.BookingItem
import app.visit.FlowUseCase
import com.weldaza.fma.feature.navigation.domain.interactor.GetUniqueId
import com.weldaza.fma.feature.profile.domain.VisitDirection
import com.weldaza.fma.feature.profile.presentation.DirectionState
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.galrelor.domain.ProgramType
import com.galrelor.syrenix.domain.IdentifiedItem
import com.galrelor.syrenix.domain.Reservation as Reservation2
import com.galrelor.syrenix.domain.toSiteId
import com.galrelor.syrenix.domain.usecase.GetReservation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Gets user visits to display in profile module
 * @property gymSettingsUseCase The gym settings interactor for determining if the module features are enabled
 * @property upcomingVisitsUseCase Fetches the users upcoming resevations from the backend
 * @property previousVisitsUseCase Fetches the user previous visits
 */
class GetProfileScheduleVisits(
    private val gymSettingsUseCase: GetGymSettings,
    private val upcomingVisitsUseCase: GetUpcomingVisits,
    private val previousVisitsUseCase: GetPreviousVisits,
    private val uniqueIdUseCase: GetUniqueId,
    private val reservationUseCase: GetReservation,
    private val reviewsUseCase: GetReviews,
): FlowUseCase<Unit, List<DirectionState>> {

    companion object {
        /**
         * Asks for the first page of up to seven upcoming visits, including waitlist entries.
         */
        private val upcomingQuery = GetVisitsParam(
            pageSize = 7,
            page = 1,
            includeWaitlist = true,
            includeEnrollments = true,
            includeAppointments = true,
            includeClasses = true,
            direction = VisitDirection.UPCOMING
        )

        /**
         * Uses the same page size as the upcoming query but leaves out waitlist entries.
         */
        private val previousQuery = GetVisitsParam(
            pageSize = 7,
            page = 1,
            includeWaitlist = false,
            includeEnrollments = true,
            includeAppointments = true,
            includeClasses = true,
            direction = VisitDirection.PREVIOUS
        )
    }

    override fun invoke(param: Unit?): Flow<List<DirectionState>> {
        val prevVisits = previousVisitsUseCase(previousQuery)
        val reviews = reviewsUseCase()

        val previousVisitsFlow = prevVisits.combine(reviews) { visits, reviewsList ->
            visits.forEach { visit ->
                val settings = gymSettingsUseCase.asSuspending()
                // Appointments are matched to reviews by their visitDataId, and all other bookings
                // by siteVisitId.
                val queryId = when (val booking = visit.details){
                    is BookingItem.AppointmentBooking -> booking.appointmentDetails.visitDataId
                    else -> {
                        visit.siteVisitId
                    }
                }
                // A zero id counts as having no id and gives None. For example, with reviews
                // enabled and queryId 42, a review whose siteVisitId is 42 gives Rated, and no
                // match gives Ratable.
                visit.ratingState = if (settings.enableClassReviews && queryId != 0L) {
                    val foundReview = reviewsList.find { it.siteVisitId == queryId }
                    if (foundReview != null) {
                        RatingState.Rated(foundReview)
                    } else {
                        RatingState.Ratable
                    }
                } else RatingState.None
            }
            // Returns the same list it received, now with the rating states set.
            visits
        }

        val visits = previousVisitsFlow.combine(upcomingVisitsUseCase(upcomingQuery)) { previous, upcoming ->
            val userId  = uniqueIdUseCase()
            // Without a unique id the reservation lookup is skipped, but the visits are still
            // mapped below.
            if(userId != null) {
                // Only CLASS visits whose details are a ClassBooking are kept, keyed by
                // classInstanceId. With duplicate keys, toMap keeps the last value, so a previous
                // visit replaces an upcoming one.
                val classVisits = (upcoming + previous)
                    .filter { it.programType == ProgramType.CLASS }
                    .mapNotNull { (it.details as? BookingItem.ClassBooking)?.classDetails }
                    .map { IdentifiedItem(it.classInstanceId.toString()) to it }
                    .toMap()

                // Skips the reservation call when there are no class visits to look up.
                if(classVisits.isNotEmpty()){
                    val spotReservations = reservationUseCase(
                        userId.toSiteId(),
                        classVisits.keys.toList()
                    )
                    // Reservations with any status other than CONFIRMED are ignored. A key with no
                    // matching visit sets nothing.
                    spotReservations.forEach { (key, reservation) ->

                        val visit = classVisits[key]
                        if(reservation.status == Reservation2.Status.CONFIRMED){
                            visit?.spotReservation = reservation
                        }
                    }
                }
            }
            val mappedVisits = arrayListOf<DirectionState>()
            // An empty upcoming list still yields one Empty placeholder, while an empty previous
            // list adds nothing.
            if(upcoming.isEmpty()) {
                mappedVisits += DirectionState.Empty(VisitDirection.UPCOMING)
            } else {
                mappedVisits += upcoming.map {
                    DirectionState.Available(it, availableDirection = VisitDirection.UPCOMING)
                }
            }

            // Previous entries always follow upcoming ones. For example, zero upcoming and three
            // previous visits give [Empty(UPCOMING), three Available(PREVIOUS)].
            mappedVisits += previous.map {
                DirectionState.Available(it, availableDirection = VisitDirection.PREVIOUS)
            }

            mappedVisits
        }

        return visits
    }
}
