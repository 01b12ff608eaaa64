/*
 * A waitlist entry's id and position, written to a parcel as a long and then an int.
 */
package app.visit

import android.os.Parcel
import android.os.Parcelable

data class WaitlistingEntity(
    val id: Long,
    val position: Int
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(position)
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WaitlistingEntity> {
            override fun newArray(size: Int): Array<WaitlistingEntity?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): WaitlistingEntity {
                // Arguments are evaluated left to right, so the long is read before the int,
                // matching the order in writeToParcel.
                return WaitlistingEntity(parcel.readLong(), parcel.readInt())
            }
        }
    }
}
