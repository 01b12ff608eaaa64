/*
 * Carries the id of the visit whose cancellation policy is requested.
 */
package app.booking.params

data class GetVisitCancellationPolicyParam (
    val visitId: Long,
)
