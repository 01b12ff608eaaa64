/*
 * A studio location with site ids, an address, contact data and a time zone, made parcelable by
 * hand. writeToParcel flattens it field by field: the address as its five strings and the zone as
 * its id string. CREATOR reads the same values back in the same order to rebuild the object, so
 * the two lists must always change together.
 */
package app.visit

import android.os.Parcel
import android.os.Parcelable
import java.time.ZoneId

data class LocationModel(
    val siteId: Int,
    val siteLocationId: Int,
    val masterLocationId: Long,
    val name: String,
    val address: Address,
    val studioName: String,
    val phone: String,
    val timeZone: ZoneId
) : Parcelable {

    /** The location's site, as the profile schedule's visit links name it. */
    val id: Int
        get() = siteId

    override fun describeContents(): Int = 0

    /**
     * A Parcel stores no field names, so each read in createFromParcel pairs with a write here
     * only by position. Swapping the city and zipCode writes, for example, would swap those two
     * values after reading.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(siteId)
        out.writeInt(siteLocationId)
        out.writeLong(masterLocationId)
        out.writeString(name)
        out.writeString(address.country)
        out.writeString(address.streetLine1)
        out.writeString(address.city)
        out.writeString(address.zipCode)
        out.writeString(address.state)
        out.writeString(studioName)
        out.writeString(phone)
        // The ZoneId is written as its id string, and ZoneId.of turns that string back into the
        // same zone on reading.
        out.writeString(timeZone.id)
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, where Android's Parcelable lookup expects
         * it. RatingModel also calls it directly to read a nested location.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationModel> {
            override fun newArray(size: Int): Array<LocationModel?> = arrayOfNulls(size)

            // Each !! needs the string at that position to be non-null, which writeToParcel's
            // non-null fields supply. A null read there throws.
            override fun createFromParcel(parcel: Parcel): LocationModel =
                LocationModel(
                    siteId = parcel.readInt(),
                    siteLocationId = parcel.readInt(),
                    masterLocationId = parcel.readLong(),
                    name = parcel.readString()!!,
                    address = Address(
                        country = parcel.readString()!!,
                        streetLine1 = parcel.readString()!!,
                        city = parcel.readString()!!,
                        zipCode = parcel.readString()!!,
                        state = parcel.readString()!!
                    ),
                    studioName = parcel.readString()!!,
                    phone = parcel.readString()!!,
                    timeZone = ZoneId.of(parcel.readString()!!)
                )
        }
    }
}
