/*
 * Plain value holder pairing a class's display strings with its booked flag.
 */
package app.syrenix.state

data class ClassShareView(
    val className: String,
    val locationName: String,
    val startFormattedDate: String,
    val startFormattedTime: String,
    val booked: Boolean,
)
