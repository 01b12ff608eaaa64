/*
 * Defines two parcelable review events. An update carries a whole RatingModel, and a deletion
 * carries only the visit id. Each event writes one value to the parcel, and its CREATOR reads the
 * same value back, so writing and reading must stay in step.
 */
package review

import android.os.Parcel
import android.os.Parcelable
import app.visit.RatingModel

/**
 * Any event regarding alterations to a user's review.
 */
sealed class ReviewEvent2 {
    data class ReviewUpdate(val rating: RatingModel) : ReviewEvent2(), Parcelable {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<ReviewUpdate> {
                // Delegates to RatingModel's own CREATOR, so it reads exactly what
                // RatingModel.writeToParcel wrote in writeToParcel below.
                override fun createFromParcel(`in`: Parcel) =
                        ReviewUpdate(RatingModel.CREATOR.createFromParcel(`in`))

                override fun newArray(size: Int): Array<ReviewUpdate?> =
                        arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            rating.writeToParcel(out, flags)
        }
    }

    data class ReviewDeleted(val visitId: Long) : ReviewEvent2(), Parcelable {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<ReviewDeleted> {
                override fun createFromParcel(`in`: Parcel) =
                        ReviewDeleted(`in`.readLong())

                override fun newArray(size: Int): Array<ReviewDeleted?> =
                        arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(visitId)
        }
    }
}
