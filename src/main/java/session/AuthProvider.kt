package session

/** Registered with the sales API's client to authenticate its requests. */
interface AuthProvider
