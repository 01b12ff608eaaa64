package app.mapper

import app.dto.BookingSettingsDto
import app.visit.CancellationPolicy
import app.visit.ClassVisitDetailsEntity
import app.visit.ContentFormat
import app.visit.WaitlistState
import mapping.toLink

fun BookingSettingsDto.toSettings(): ClassVisitDetailsEntity {
    val waitlistLink = waitlistLink
    val waitlisting = if (waitlistLink != null) {
        WaitlistState.Waitlisted(waitlistLink.toLink())
    } else {
        WaitlistState.Idle
    }
    return ClassVisitDetailsEntity(
        classId = classId ?: throw IllegalStateException(),
        classInstanceId = classInstanceId ?: throw IllegalStateException(),
        userAllowSignIn = signedIn ?: false,
        bySubstituteStaff = substituteStaff ?: false,
        waitlisting = waitlisting,
        reviewsTotalCount = totalReviews ?: 0,
        reviewsAvgRating = averageReviewRating ?: 0.0F,
        cancelStatus = when (cancellability) {
            "NotCancellable" -> CancellationPolicy.DeniedStatus
            "LateCancellable" -> CancellationPolicy.RestrictedStatus
            else -> CancellationPolicy.AllowedStatus
        },
        contentFormat = when {
            hasNoContent -> ContentFormat.None
            isTextContent -> ContentFormat.Text(contentText ?: "")
            isVideoContent -> ContentFormat.Video(contentText ?: "")
            else -> ContentFormat.None
        }
    )
}
