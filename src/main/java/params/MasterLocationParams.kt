package params

/** Site and site location whose master location id is looked up. */
data class MasterLocationParams(
    val siteId: Int,
    val siteLocationId: Int
)
