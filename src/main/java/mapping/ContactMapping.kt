/*
 * Copies the site ID, card flag and create-if-missing flag into a ClientQuery.
 */
package mapping

import app.lookup.params.FindClientParam
import netrequest.ClientQuery

fun FindClientParam.toContact() = ClientQuery(siteId, withCreditCard, createIfDoesNotExists)
