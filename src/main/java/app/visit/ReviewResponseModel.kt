package app.visit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/** The studio's answer to a review. */
@Parcelize
data class ReviewResponseModel(
    val id: Long,
    val reviewId: Long,
    val responseText: String,
    val dateResponded: Date,
    val isDeleted: Boolean
) : Parcelable
