/*
 * Copies the site ID and the inactive and system flags into a LocationQuery.
 */
package mapping

import app.lookup.params.FindGenderOptionsParam
import netrequest.LocationQuery

fun FindGenderOptionsParam.toMembership() = LocationQuery(siteId, includeInactive, includeSystem)
