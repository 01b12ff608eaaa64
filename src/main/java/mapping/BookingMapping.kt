/*
 * Copies the site ID, inactive flag and subscriber IDs into a ConnectV3Query.
 */
package mapping

import app.lookup.params.FindSubscriptionsParam
import netrequest.ConnectV3Query

fun FindSubscriptionsParam.toBooking() = ConnectV3Query(siteId, isIncludeInactive, subscriberIds)
