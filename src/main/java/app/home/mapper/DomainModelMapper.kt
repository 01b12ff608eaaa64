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
    return RatingModel(
        lastId = reviewId ?: 0,
        star = reviewRating ?: 0,
        reviewType = if (kind == ItemKind.APPOINTMENT)
            ReviewTypeModel.APPOINTMENT
        else
            ReviewTypeModel.CLASS,
        comment = reviewBody ?: "",
        reviewResponse = ReviewResponseHolder.NotReviewed,
        registrationDate = Date(),
        lastSkinnySrl = 0,
        dateId = 0,
        locationsModel = LocationModel(
            spotNumber.toInt(),
            0,
            0L,
            "",
            Address("", "", "", "", ""),
            "",
            "",
            ZoneId.systemDefault()
        ),
        staffModel = StaffModel(0L, "", "", staffNote ?: "", "", false),
        siteModel = AuthResult(0L, "", "", "", "", "", "", "", "", "", false, "", ""),
        lastSiteVisitId = if (kind == ItemKind.APPOINTMENT) id else siteVisitId,
        reservationName = name,
    )
}

fun HomeItem.toProgramModel(): BookingModel {
    return BookingModel(
        programType = if (kind == ItemKind.APPOINTMENT)
            ProgramType.APPOINTMENT
        else
            ProgramType.CLASS,
        name = name,
        description = "",
        visitId = siteVisitId,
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
        staff = BookingState.ClassBooking(StaffModel(0L, "", "", staffNote ?: "", "", false)),
        isAvailable = false,
        booking = if (kind == ItemKind.APPOINTMENT)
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
        rating = RatingState.Ratable,
    )
}
