/*
 * A user's review of a visit, with the studio's response, the vote counts, the location, staff
 * member and author, made parcelable by hand. writeToParcel and CREATOR mirror each other value by
 * value. Primitives and strings go directly, the enum goes by name and the date as epoch
 * milliseconds. The location goes through its own CREATOR without a class header. The response,
 * staff and author go as self-describing parcelables, read back with this class's loader.
 */
package app.visit

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/** A review the user wrote for a visit. */
data class RatingModel(
    val id: Long,
    val rating: Int,
    val type: ReviewTypeModel,
    val reviewText: String,
    val reviewResponse: ReviewResponseHolder,
    val createdAt: Date,
    val upVotes: Int,
    val downVotes: Int,
    val location: LocationModel,
    val staff: StaffModel,
    val author: AuthResult,
    val visitId: Long,
    val visitName: String
) : Parcelable {

    /** The visit the review is for, as the profile schedule matches it. */
    val siteVisitId: Long
        get() = visitId

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(rating)
        // Only the constant's name is written, and ReviewTypeModel.valueOf turns it back into the
        // constant. The name must match a constant, or reading throws IllegalArgumentException.
        out.writeString(type.name)
        out.writeString(reviewText)
        out.writeParcelable(reviewResponse, flags)
        // A Date travels as its millisecond time; for example, 0 reads back as the start of the
        // epoch.
        out.writeLong(createdAt.time)
        out.writeInt(upVotes)
        out.writeInt(downVotes)
        // No class name is written for the location, so the reader must call LocationModel.CREATOR
        // at this same position rather than readParcelable.
        location.writeToParcel(out, flags)
        // writeParcelable records the concrete class name first, and readParcelable resolves that
        // name with the class loader it is given.
        out.writeParcelable(staff, flags)
        out.writeParcelable(author, flags)
        out.writeLong(visitId)
        out.writeString(visitName)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RatingModel> {
            override fun newArray(size: Int): Array<RatingModel?> = arrayOfNulls(size)

            // The reads follow the write order exactly, and each !! throws if the parcel held null
            // at that position.
            override fun createFromParcel(parcel: Parcel): RatingModel =
                RatingModel(
                    id = parcel.readLong(),
                    rating = parcel.readInt(),
                    type = ReviewTypeModel.valueOf(parcel.readString()!!),
                    reviewText = parcel.readString()!!,
                    reviewResponse = parcel.readParcelable(RatingModel::class.java.classLoader)!!,
                    createdAt = Date(parcel.readLong()),
                    upVotes = parcel.readInt(),
                    downVotes = parcel.readInt(),
                    location = LocationModel.CREATOR.createFromParcel(parcel),
                    staff = parcel.readParcelable(RatingModel::class.java.classLoader)!!,
                    author = parcel.readParcelable(RatingModel::class.java.classLoader)!!,
                    visitId = parcel.readLong(),
                    visitName = parcel.readString()!!
                )
        }
    }
}
