package mapping

import app.lookup.params.FindGenderOptionsParam
import netrequest.LocationQuery

/** The gender options query of the param, in the call form the gender options repository uses. */
fun toMembership(param: FindGenderOptionsParam): LocationQuery = param.toMembership()
