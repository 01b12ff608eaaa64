/*
 * Tells whether a request's full URL equals the token service URL, ignoring case.
 */
package auth2

import okhttp3.Request

public class TokenUrlMatcher(private val tokenServiceUrl: String) {
  public fun matchesTokenUrl(request: Request): Boolean =
      request.url.toString().equals(tokenServiceUrl, ignoreCase = true)
}
