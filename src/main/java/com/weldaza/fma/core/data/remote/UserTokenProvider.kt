/*
 * Makes UserTokenProvider another name for AuthenticatedTokenStrategy, so both refer to one type.
 */
package com.weldaza.fma.core.data.remote

typealias UserTokenProvider = AuthenticatedTokenStrategy
