package app.dto

/** The client's waitlist entry for a class: entry id and position on the list. */
data class LinkDto(
    val entryId: Long,
    val position: Int
)
