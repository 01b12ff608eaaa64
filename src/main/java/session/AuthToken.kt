package session

/** Registered with the sales API's client to follow its access token. */
interface AuthToken
