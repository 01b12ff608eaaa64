/*
 * Records whether a visit has no waitlist entry or a waitlisted one, and makes each case
 * parcelable. Each subclass has its own CREATOR, so the concrete class name that writeParcelable
 * records decides which reader runs.
 */
package app.visit

import android.os.Parcel
import android.os.Parcelable

sealed class WaitlistState : Parcelable {
    object Idle : WaitlistState() {
        override fun describeContents(): Int = 0
        /**
         * Writes a single int that createFromParcel reads and discards before it returns the
         * singleton Idle.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<Idle> {
            override fun newArray(size: Int): Array<Idle?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): Idle {
                parcel.readInt()
                return Idle
            }
        }
    }
    data class Waitlist(val entity: WaitlistingEntity) : WaitlistState() {
        override fun describeContents(): Int = 0
        /**
         * Delegates to WaitlistingEntity, so the parcel holds only its id and position, which that
         * entity's CREATOR reads back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = entity.writeToParcel(out, flags)
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Waitlist> {
                override fun newArray(size: Int): Array<Waitlist?> = arrayOfNulls(size)
                override fun createFromParcel(parcel: Parcel): Waitlist {
                    return Waitlist(WaitlistingEntity.CREATOR.createFromParcel(parcel))
                }
            }
        }
    }
}
