/*
 * Either a studio response to a review or none, made parcelable through Parcelize so RatingModel
 * can write it as one value.
 */
package app.visit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ReviewResponseHolder : Parcelable {
    @Parcelize
    data class Present(val response: ReviewResponseModel) : ReviewResponseHolder()

    @Parcelize
    object Empty : ReviewResponseHolder()
}
