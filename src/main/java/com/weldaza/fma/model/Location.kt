/*
 * Holds a studio location and is both Serializable and hand-written Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same order with matching calls, because the Parcel holds
 * only values. Client relies on this when it writes its home location with writeParcelable.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** A studio location as the SOAP services return it. */
class Location : Serializable, Parcelable {
    var id: Int? = null
    var siteId: Int? = null
    var name: String? = null
    var phone: String? = null
    var city: String? = null
    var stateProvCode: String? = null
    var postalCode: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var address: String? = null
    var address2: String? = null
    var treatmentRooms: Int? = null
    var facilitySquareFeet: Int? = null
    var businessDescription: String? = null
    var description: String? = null
    var hasClasses: Boolean? = null

    override fun describeContents(): Int = 0

    /**
     * Nullable Int, Double and Boolean fields use writeValue so that a null keeps its slot.
     * Strings use writeString, which also carries null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(id)
        out.writeValue(siteId)
        out.writeString(name)
        out.writeString(phone)
        out.writeString(city)
        out.writeString(stateProvCode)
        out.writeString(postalCode)
        out.writeValue(latitude)
        out.writeValue(longitude)
        out.writeString(address)
        out.writeString(address2)
        out.writeValue(treatmentRooms)
        out.writeValue(facilitySquareFeet)
        out.writeString(businessDescription)
        out.writeString(description)
        out.writeValue(hasClasses)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
            override fun createFromParcel(parcel: Parcel): Location {
                // Location's class loader lets readValue resolve the boxed values written above.
                val loader = Location::class.java.classLoader
                return Location().apply {
                    // The first two values are the id and the site id as boxed Ints, mirroring the
                    // first two writes. A null stays null through the nullable cast.
                    id = parcel.readValue(loader) as Int?
                    siteId = parcel.readValue(loader) as Int?
                    name = parcel.readString()
                    phone = parcel.readString()
                    city = parcel.readString()
                    stateProvCode = parcel.readString()
                    postalCode = parcel.readString()
                    latitude = parcel.readValue(loader) as Double?
                    longitude = parcel.readValue(loader) as Double?
                    address = parcel.readString()
                    address2 = parcel.readString()
                    treatmentRooms = parcel.readValue(loader) as Int?
                    facilitySquareFeet = parcel.readValue(loader) as Int?
                    businessDescription = parcel.readString()
                    description = parcel.readString()
                    // hasClasses is the last value written, so it must stay the last value read.
                    hasClasses = parcel.readValue(loader) as Boolean?
                }
            }

            // The new array starts filled with nulls.
            override fun newArray(size: Int): Array<Location?> = arrayOfNulls(size)
        }
    }
}
