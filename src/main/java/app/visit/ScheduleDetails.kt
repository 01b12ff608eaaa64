package app.visit

/**
 * The site of a scheduled class or appointment, under the names the home item mappers read: the home items
 * carry it as their spot number (DomainModelMapper reads it back as the site of the visit's location).
 */
data class ScheduleDetails(val siteId: Int) {
    /**
     * Same value as siteId, under the name the home item mappers read.
     */
    val spotNumberId: Int
        get() = siteId

    val appointmentTypeId: Int
        get() = siteId
}
