package com.galrelor.syrenix.domain

/**
 * Id of the user's visit (booking) of a class; used as a reservation's external id.
 */
data class VisitId(val value: String)
