/*
 * Holds a client record from the client services and is both Serializable and hand-written
 * Parcelable. A Parcel carries no field names, so writeToParcel and CREATOR.createFromParcel must
 * handle the fields in exactly the same order with matching read and write calls. Adding, removing
 * or reordering a field on one side only shifts every later read. The id goes first because it is
 * the constructor argument.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.Date

/** A studio client as the SOAP client services return it. */
class Client(var id: String? = null) : Serializable, Parcelable {
    var action: String? = null
    var firstName: String? = null
    var middleName: String? = null
    var lastName: String? = null
    var username: String? = null
    var password: String? = null
    var uniqueId: String? = null
    var email: String? = null
    var emailOptIn: String? = null
    var gender: String? = null
    var birthDate: Date? = null
    var addressLine1: String? = null
    var addressLine2: String? = null
    var city: String? = null
    var state: String? = null
    var postalCode: String? = null
    var country: String? = null
    var homePhone: String? = null
    var workPhone: String? = null
    var mobilePhone: String? = null
    var photoURL: String? = null
    var referredBy: String? = null
    var emergencyContactInfoName: String? = null
    var emergencyContactInfoRelationship: String? = null
    var emergencyContactInfoEmail: String? = null
    var emergencyContactInfoPhone: String? = null
    var homeLocation: Location? = null
    var clientCreditCard: ClientCreditCard? = null
    var liabilityRelease: Boolean? = null
    var accountBalance: Double? = null
    var inactive: Boolean? = null
    var isProspect: Boolean? = null
    var messages: List<String>? = null

    /**
     * True only when action is exactly "Failed"; a null or any other text gives false.
     */
    val isActionFailed: Boolean
        get() = ACTION_FAILED == action

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Nullable Date, Boolean and Double fields go through writeValue, which tags each value's type
     * and also records a null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(action)
        out.writeString(firstName)
        out.writeString(middleName)
        out.writeString(lastName)
        out.writeString(username)
        out.writeString(password)
        out.writeString(uniqueId)
        out.writeString(email)
        out.writeString(emailOptIn)
        out.writeString(gender)
        out.writeValue(birthDate)
        out.writeString(addressLine1)
        out.writeString(addressLine2)
        out.writeString(city)
        out.writeString(state)
        out.writeString(postalCode)
        out.writeString(country)
        out.writeString(homePhone)
        out.writeString(workPhone)
        out.writeString(mobilePhone)
        out.writeString(photoURL)
        out.writeString(referredBy)
        out.writeString(emergencyContactInfoName)
        out.writeString(emergencyContactInfoRelationship)
        out.writeString(emergencyContactInfoEmail)
        out.writeString(emergencyContactInfoPhone)
        out.writeParcelable(homeLocation, flags)
        // Written with Java serialization, so ClientCreditCard must stay Serializable for this
        // call and its matching read.
        out.writeSerializable(clientCreditCard)
        out.writeValue(liabilityRelease)
        out.writeValue(accountBalance)
        out.writeValue(inactive)
        out.writeValue(isProspect)
        // A null list is written as a null marker, which createStringArrayList reads back as null.
        out.writeStringList(messages)
    }

    companion object {
        private const val ACTION_FAILED = "Failed"

        @JvmField
        val CREATOR: Parcelable.Creator<Client> = object : Parcelable.Creator<Client> {
            override fun createFromParcel(parcel: Parcel): Client {
                // The class loader of Client is passed to readValue and readParcelable so they can
                // resolve Location, Date and the boxed types.
                val loader = Client::class.java.classLoader
                // The first string read is the id, matching the first write, and it feeds the
                // constructor.
                return Client(parcel.readString()).apply {
                    action = parcel.readString()
                    firstName = parcel.readString()
                    middleName = parcel.readString()
                    lastName = parcel.readString()
                    username = parcel.readString()
                    password = parcel.readString()
                    uniqueId = parcel.readString()
                    email = parcel.readString()
                    emailOptIn = parcel.readString()
                    gender = parcel.readString()
                    // readValue returns the tagged object or null; if the order ever drifts and
                    // another type lands here, the cast fails at run time.
                    birthDate = parcel.readValue(loader) as Date?
                    addressLine1 = parcel.readString()
                    addressLine2 = parcel.readString()
                    city = parcel.readString()
                    state = parcel.readString()
                    postalCode = parcel.readString()
                    country = parcel.readString()
                    homePhone = parcel.readString()
                    workPhone = parcel.readString()
                    mobilePhone = parcel.readString()
                    photoURL = parcel.readString()
                    referredBy = parcel.readString()
                    emergencyContactInfoName = parcel.readString()
                    emergencyContactInfoRelationship = parcel.readString()
                    emergencyContactInfoEmail = parcel.readString()
                    emergencyContactInfoPhone = parcel.readString()
                    homeLocation = parcel.readParcelable(loader)
                    // Mirrors writeSerializable; the nullable cast accepts a card that was written
                    // as null.
                    clientCreditCard = parcel.readSerializable() as ClientCreditCard?
                    liabilityRelease = parcel.readValue(loader) as Boolean?
                    accountBalance = parcel.readValue(loader) as Double?
                    inactive = parcel.readValue(loader) as Boolean?
                    isProspect = parcel.readValue(loader) as Boolean?
                    messages = parcel.createStringArrayList()
                }
            }

            // The new array starts filled with nulls.
            override fun newArray(size: Int): Array<Client?> = arrayOfNulls(size)
        }
    }
}
