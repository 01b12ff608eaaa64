package service

/** The access token that a data service's requests are sent under. */
typealias AuthToken = auth.AuthToken
