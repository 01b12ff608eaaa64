package params

/** The class to load the details of, and the site ([locationId]) it belongs to. */
data class GetClassDetailsParam(
    val classId: Long,
    val locationId: Long
)
