package com.galrelor.syrenix.domain

/**
 * Id of the client (member) a reservation is for.
 */
data class ClientId(val value: String)
