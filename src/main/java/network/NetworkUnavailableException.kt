package network

/** The API could not be reached because the device has no network connection. */
typealias NetworkUnavailableException = api.ApiException
