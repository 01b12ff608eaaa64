package net.ellazo

/** Thrown when an access token cannot be obtained or refreshed. */
class AuthException : Exception()
