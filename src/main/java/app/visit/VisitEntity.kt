/*
 * Holds one booked visit and turns it into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, because a Parcel is read in
 * sequence and carries no field names. The two time checks depend on whether dateTime has a start
 * and end range. A date-only value makes both return false. For example, with a start of 10:00,
 * check-in opens after 9:00, so at 9:05 isCheckInOpen is true.
 */
package app.visit

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.galrelor.domain.ProgramType
import java.time.ZonedDateTime

data class VisitEntity(
    val programType: ProgramType,
    val name: String,
    private val description: String,
    val siteVisitId: Long,
    val dateTime: ClassDateEntity,
    val location: LocationModel,
    val staffState: BookingState,
    private val maskStaff: Boolean,
    val details: BookingItem,
    var ratingState: RatingState
) : Parcelable {

    /**
     * True once the end time has passed; a date without a time range is never past
     */
    fun isPast(): Boolean =
        when (val dt = dateTime) {
            is ClassDateEntity.DateOnlyTime -> false
            is ClassDateEntity.DateTimeRange -> ZonedDateTime.now().isAfter(dt.end)
        }


    /**
     * Determines if the check-in button should appear
     * true once now() is later than 60 minutes before the zoned start time, otherwise false
     */
    fun isCheckInOpen(): Boolean =
        when (val dt = dateTime) {
            is ClassDateEntity.DateTimeRange -> ZonedDateTime.now().isAfter(dt.start.minusMinutes(60))
            is ClassDateEntity.DateOnlyTime -> false
        }


    /**
     * Returning 0 reports no special contents, such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum is sent by its constant name, so valueOf in createFromParcel throws if that
        // name is not a ProgramType constant.
        out.writeString(programType.name)
        out.writeString(name)
        out.writeString(description)
        out.writeLong(siteVisitId)
        out.writeParcelable(dateTime, flags)
        // location writes its fields inline, without the class-name header that writeParcelable
        // adds, so the reader must call LocationModel.CREATOR directly at this same position.
        location.writeToParcel(out, flags)
        out.writeParcelable(staffState, flags)
        // The Boolean is sent as 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(if (maskStaff) 1 else 0)
        out.writeParcelable(details, flags)
        out.writeParcelable(ratingState, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<VisitEntity> {
            override fun newArray(size: Int): Array<VisitEntity?> = arrayOfNulls(size)

            // Each !! makes a null read throw instead of building a visit with a missing value.
            override fun createFromParcel(parcel: Parcel): VisitEntity =
                VisitEntity(
                    programType = ProgramType.valueOf(parcel.readString()!!),
                    name = parcel.readString()!!,
                    description = parcel.readString()!!,
                    siteVisitId = parcel.readLong(),
                    dateTime = parcel.readParcelable(VisitEntity::class.java.classLoader)!!,
                    location = LocationModel.CREATOR.createFromParcel(parcel),
                    staffState = parcel.readParcelable(VisitEntity::class.java.classLoader)!!,
                    maskStaff = parcel.readInt() != 0,
                    details = parcel.readParcelable(VisitEntity::class.java.classLoader)!!,
                    ratingState = parcel.readParcelable(VisitEntity::class.java.classLoader)!!
                )
        }
    }
}
