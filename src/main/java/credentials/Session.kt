package credentials

import com.galrelor.domain.Location
import dto.ClientMembership

/** The selected site and location, with the location's membership settings and its studio location. */
class Session(
    val siteId: Int,
    val locationId: Int,
    val membership: ClientMembership?,
    val studio: Location?
)
