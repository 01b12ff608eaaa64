package visit

/** A calendar on the device that classes can be added to. */
data class UserCalendar(
    val id: Long,
    val name: String
)
