/*
 * Translates a problem response's detail code into a booking-domain error, so callers can handle
 * known reservation failures by type.
 */
package syrenix.mapping

import app.booking.errors.ClassNotFoundError
import app.booking.errors.ReservationAlreadyConfirmedError
import app.booking.errors.ReservationExpiredError
import app.booking.errors.ReservationNotFoundError
import app.booking.errors.SpotAlreadyReservedError
import app.booking.errors.SpotNotFoundError
import app.model2.ApiException.ProblemException

/**
 * The match is on the exact string. Any other code returns this ProblemException unchanged, so the
 * result is always an Exception but not always a domain one.
 */
internal fun ProblemException.toDomainException(): Exception =
    when (details.code) {
        "ReservationNotFound" -> ReservationNotFoundError
        "ClassNotFound" -> ClassNotFoundError
        "SpotNumberNotFoundInRoomLayout" -> SpotNotFoundError
        "ReservationHasAlreadyBeenConfirmed" -> ReservationAlreadyConfirmedError
        "SpotNumberIsAlreadyReserved" -> SpotAlreadyReservedError
        "ReservationHasExpired" -> ReservationExpiredError
        else -> this
    }
