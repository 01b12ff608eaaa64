package params

/** The location at which the client's state is checked. */
data class ClientStateRequest(val locationId: Long)
