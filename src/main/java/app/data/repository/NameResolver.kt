/*
 * Suspends to resolve a name string from verification params.
 */
package app.data.repository

import netrequest.VerificationParams

interface NameResolver {
  suspend fun resolveName(params: VerificationParams): String
}
