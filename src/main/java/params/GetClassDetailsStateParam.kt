package params

/** The class to observe the details of, and the site ([locationId]) it belongs to. */
data class GetClassDetailsStateParam(
    val classId: Long,
    val locationId: Long
)
