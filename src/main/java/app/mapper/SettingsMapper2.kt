/*
 * Maps BookingSettingsDto into ClassVisitDetailsEntity. A missing classId or classInstanceId
 * throws IllegalStateException, and other nulls default to false, zero or empty text. Any
 * cancellability other than the two listed strings, null included, counts as allowed.
 */
package app.mapper

import app.dto.BookingSettingsDto
import app.visit.CancellabilityStatus as CancellationPolicy
import app.visit.ClassVisitDetailsEntity
import app.visit.ContentFormat
import app.visit.WaitlistState
import mapping.toLink

fun BookingSettingsDto.toSettings(): ClassVisitDetailsEntity {
    // The local copy lets the null check smart-cast it for toLink().
    val waitlistLink = waitlistLink
    val waitlisting = if (waitlistLink != null) {
        WaitlistState.Waitlist(waitlistLink.toLink())
    } else {
        WaitlistState.Idle
    }
    return ClassVisitDetailsEntity(
        classId = classId ?: throw IllegalStateException(),
        classInstanceId = classInstanceId ?: throw IllegalStateException(),
        signedIn = signedIn ?: false,
        substituteStaff = substituteStaff ?: false,
        waitlisting = waitlisting,
        totalReviews = totalReviews ?: 0,
        averageReviewRating = averageReviewRating ?: 0.0F,
        cancellabilityStatus = when (cancellability) {
            "NotCancellable" -> CancellationPolicy.DeniedStatus
            "LateCancellable" -> CancellationPolicy.RestrictedStatus
            else -> CancellationPolicy.AllowedStatus
        },
        contentFormatEntity = when {
            // Flags are tested in order, so hasNoContent wins over text and video; with none set
            // the result is None.
            hasNoContent -> ContentFormat.None
            isTextContent -> ContentFormat.Text(contentText ?: "")
            isVideoContent -> ContentFormat.Video(contentText ?: "")
            else -> ContentFormat.None
        }
    )
}
