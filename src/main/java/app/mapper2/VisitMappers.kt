/*
 * Converts an AppointmentTypeVisit into the app's model types: a ScheduleItem, a SessionType, a
 * Staff, a Visit and a VisitCancelStatus. toScheduleItem builds its result from toStaff and
 * toSessionType plus a Location and formatted start and end times. The other converters are
 * independent of each other.
 */
package app.mapper2

import app.lorrenor.client.DateFormats
import com.weldaza.fma.model.Location
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.SessionType
import com.weldaza.fma.model.Staff
import com.weldaza.fma.model.Visit
import com.galrelor.domain.AppointmentTypeVisit
import com.galrelor.domain.VisitCancelStatus
import com.galrelor.domain.VisitCancelStatus.CANCELLABLE
import com.galrelor.domain.VisitCancelStatus.CANCELLABLE_LATE
import com.galrelor.domain.VisitCancelStatus.CANCELLED
import com.galrelor.domain.VisitCancelStatus.NON_CANCELLABLE

fun AppointmentTypeVisit.toScheduleItem(): ScheduleItem {
    return ScheduleItem.Builder().apply {
            location = Location().apply {
                // The this@toScheduleItem label reads the visit's fields, because inside
                // Location().apply the receiver is the new Location.
                siteId = this@toScheduleItem.SiteID
                id = this@toScheduleItem.SiteLocationID
                name = this@toScheduleItem.LocationName
            }
            // Both times pass through the same shared DateFormats.formatter, so they come out as
            // strings in one common format.
            startDateTimeString = DateFormats.formatter.format(startCal.time)
            endDateTimeString = DateFormats.formatter.format(endCal.time)
            staff = toStaff()
            sessionType = toSessionType()
    }.build()
}

fun AppointmentTypeVisit.toSessionType() = SessionType().apply {
    id = this@toSessionType.AppointmentTypeID
    name = this@toSessionType.Name
    programName = this@toSessionType.ProgramType
    description = this@toSessionType.AppointmentTypeDescription
}

fun AppointmentTypeVisit.toStaff() = Staff().apply {
    firstName = this@toStaff.Staff.firstName
    lastName = this@toStaff.Staff.lastName
    // The display name joins the first and last name with one space, so "A" and "B" give "A B".
    name = "${this@toStaff.Staff.firstName} ${this@toStaff.Staff.lastName}"
    imageUrl = this@toStaff.Staff.imageUrl
    id = this@toStaff.Staff.id
}

fun AppointmentTypeVisit.toVisitCancelStatus(): VisitCancelStatus {
    with(this) {
        // The order of these checks sets precedence. A visit flagged both late- and
        // early-cancellable maps to CANCELLABLE_LATE, and isCancelled only counts when neither
        // flag is set.
        return when {
            this.isLateCancellable -> CANCELLABLE_LATE
            this.isEarlyCancellable -> CANCELLABLE
            this.isCancelled -> CANCELLED
            else -> NON_CANCELLABLE
        }
    }
}

fun AppointmentTypeVisit.toVisit(): Visit {
    val visit = Visit()
    visit.location = Location().apply {
        siteId = this@toVisit.SiteID
        id = this@toVisit.SiteLocationID
        name = this@toVisit.LocationName
    }

    // The Visit id comes from VisitDataId, while appointmentID is taken separately from
    // SiteVisitID and converted with toInt().
    visit.id = VisitDataId
    visit.name = Name
    visit.appointmentID = SiteVisitID.toInt()

    return visit
}
