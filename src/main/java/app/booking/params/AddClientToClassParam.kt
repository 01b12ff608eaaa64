/*
 * Carries the class id used to book a client into that class.
 */
package app.booking.params

data class AddClientToClassParam (
    val classId: Long,
)
