package app.dto

/** The class booking details of a visit. */
data class BookingSettingsDto(
    val classId: Long? = null,
    val classInstanceId: Long? = null,
    val signedIn: Boolean? = null,
    val substituteStaff: Boolean? = null,
    val waitlistLink: LinkDto? = null,
    val totalReviews: Int? = null,
    val averageReviewRating: Float? = null,
    /** "NotCancellable", "LateCancellable" or cancellable. */
    val cancellability: String? = null,
    val hasNoContent: Boolean = false,
    val isTextContent: Boolean = false,
    val isVideoContent: Boolean = false,
    val contentText: String? = null
)
