/*
 * Packs one booked class and its location into an Android Parcel so it can be handed to a dialog
 * as one argument. writeToParcel writes the fields in a fixed order, and CREATOR reads them back
 * in that same order. On reading, every string and the content format must be non-null.
 */
package app.syrenix.state

import android.os.Parcel
import android.os.Parcelable
import app.visit.ContentFormat

data class BookedClassDialogArgument(
    val classId: Long,
    val classTypeId: Long,
    val classDescriptionId: Long,
    val className: String,
    val classDescription: String,
    val startDateTimeInSeconds: Long,
    val endDateTimeInSeconds: Long,
    val locationSiteId: String,
    val locationSiteLocationId: Int,
    val locationMasterLocationId: Long,
    val locationTimeZoneId: String,
    val locationName: String,
    val locationAddress: String,
    val locationCountry: String,
    val locationCity: String,
    val locationStateProvince: String,
    val locationZipCode: String,
    val contentFormat: ContentFormat
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel carries no field names. Adding, removing or reordering a write here without the
     * same change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(classId)
            writeLong(classTypeId)
            writeLong(classDescriptionId)
            writeString(className)
            writeString(classDescription)
            writeLong(startDateTimeInSeconds)
            writeLong(endDateTimeInSeconds)
            writeString(locationSiteId)
            writeInt(locationSiteLocationId)
            writeLong(locationMasterLocationId)
            writeString(locationTimeZoneId)
            writeString(locationName)
            writeString(locationAddress)
            writeString(locationCountry)
            writeString(locationCity)
            writeString(locationStateProvince)
            writeString(locationZipCode)
            // The caller's flags are passed on, so ContentFormat writes itself under the same
            // write flags.
            writeParcelable(contentFormat, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BookedClassDialogArgument> = ParcelCreator()

        private class ParcelCreator : Parcelable.Creator<BookedClassDialogArgument> {
            // Each read takes the next value in write order. Each !! throws if a string or the
            // content format reads back as null.
            override fun createFromParcel(parcel: Parcel): BookedClassDialogArgument =
                BookedClassDialogArgument(
                    classId = parcel.readLong(),
                    classTypeId = parcel.readLong(),
                    classDescriptionId = parcel.readLong(),
                    className = parcel.readString()!!,
                    classDescription = parcel.readString()!!,
                    startDateTimeInSeconds = parcel.readLong(),
                    endDateTimeInSeconds = parcel.readLong(),
                    locationSiteId = parcel.readString()!!,
                    locationSiteLocationId = parcel.readInt(),
                    locationMasterLocationId = parcel.readLong(),
                    locationTimeZoneId = parcel.readString()!!,
                    locationName = parcel.readString()!!,
                    locationAddress = parcel.readString()!!,
                    locationCountry = parcel.readString()!!,
                    locationCity = parcel.readString()!!,
                    locationStateProvince = parcel.readString()!!,
                    locationZipCode = parcel.readString()!!,
                    contentFormat = parcel.readParcelable<ContentFormat>(
                        BookedClassDialogArgument::class.java.classLoader
                    )!!
                )

            override fun newArray(size: Int): Array<BookedClassDialogArgument?> = arrayOfNulls(size)
        }
    }
}
