/*
 * Wraps only the site ID in RequestParams.
 */
package mapping

import app.lookup.params.FindPaymentMethodsParam
import netrequest.RequestParams

fun FindPaymentMethodsParam.toReservation() = RequestParams(siteId)
