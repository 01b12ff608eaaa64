/*
 * Turns a home screen item back into the visit-layer rating and booking models. Both functions
 * branch on the item's kind, appointment or class. They pass through only the ids, name, spot
 * number, staff note and review fields the item holds, and everything else gets a fixed
 * placeholder.
 */
package app.home.mapper

import app.visit.Address
import visit.AppointmentVisitDetailsEntity
import app.visit.AuthResult
import app.visit.BookingItem
import visit.BookingModel
import app.visit.BookingState
import app.visit.CancellabilityStatus
import app.visit.ClassDateEntity
import app.visit.ClassVisitDetailsEntity
import app.visit.ContentFormat
import app.visit.LocationModel
import app.visit.RatingModel
import app.visit.ReviewResponseHolder
import app.visit.ReviewTypeModel
import app.visit.StaffModel
import app.visit.WaitlistState
import com.weldaza.fma.feature.home.presentation.HomeItem
import com.weldaza.fma.feature.home.presentation.ItemKind
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.galrelor.domain.ProgramType
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

// Fields the home item doesn't carry are filled with empty placeholder values.
fun HomeItem.toBookingModel(): RatingModel {
    // The visitId depends on kind: appointments use the item's id and classes use siteVisitId. For
    // an item built in HomeItemMapper, that is the visit's visitId for appointments and the
    // schedule instance id for classes. Missing review id and rating become 0 and a missing body
    // becomes empty. The location's first argument is spotNumber converted with toInt.
    return RatingModel(
        id = reviewId ?: 0,
        rating = reviewRating ?: 0,
        type = if (kind == ItemKind.APPOINTMENT)
            ReviewTypeModel.APPOINTMENT
        else
            ReviewTypeModel.CLASS,
        reviewText = reviewBody ?: "",
        reviewResponse = ReviewResponseHolder.Empty,
        createdAt = Date(),
        upVotes = 0,
        downVotes = 0,
        location = LocationModel(
            spotNumber.toInt(),
            0,
            0L,
            "",
            Address("", "", "", "", ""),
            "",
            "",
            ZoneId.systemDefault()
        ),
        staff = StaffModel(0L, "", "", staffNote ?: "", "", false),
        author = AuthResult(0L, "", "", "", "", "", "", "", "", "", false, "", ""),
        visitId = if (kind == ItemKind.APPOINTMENT) id else siteVisitId,
        visitName = name,
    )
}

/**
 * The item's timeText is not read back: the date is always a date-only LocalDate.MIN, the rating
 * state is always Ratable, and cancellability is always DeniedStatus.
 */
fun HomeItem.toProgramModel(): BookingModel {
    // The item's id goes into AppointmentVisitDetailsEntity for appointments and into
    // ClassVisitDetailsEntity for classes, with waitlist Idle and content format None.
    return BookingModel(
        programType = if (kind == ItemKind.APPOINTMENT)
            ProgramType.APPOINTMENT
        else
            ProgramType.CLASS,
        name = name,
        description = "",
        siteVisitId = siteVisitId,
        dateTime = ClassDateEntity.DateOnlyTime(LocalDate.MIN),
        location = LocationModel(
            spotNumber.toInt(),
            0,
            0L,
            "",
            Address("", "", "", "", ""),
            "",
            "",
            ZoneId.systemDefault()
        ),
        staffState = BookingState.ClassBooking(StaffModel(0L, "", "", staffNote ?: "", "", false)),
        maskStaff = false,
        details = if (kind == ItemKind.APPOINTMENT)
            BookingItem.AppointmentBooking(
                AppointmentVisitDetailsEntity(0, id, CancellabilityStatus.DeniedStatus, "")
            )
        else
            BookingItem.ClassBooking(
                ClassVisitDetailsEntity(
                    0L,
                    id,
                    true,
                    false,
                    WaitlistState.Idle,
                    0,
                    0f,
                    CancellabilityStatus.DeniedStatus,
                    ContentFormat.None
                )
            ),
        ratingState = RatingState.Ratable,
    )
}
