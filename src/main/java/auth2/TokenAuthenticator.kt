/*
 * Answers OkHttp authentication challenges by refreshing the stored token and retrying with a new
 * bearer header. A challenge on the token request itself, or on a retry that already failed,
 * clears the token and stops the service. Returning null tells OkHttp to give up. Refreshes run
 * under the service's lock, one at a time.
 */
package auth2

import com.newrelic.agent.android.instrumentation.Instrumented
import auth3.TokenManager
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

@Instrumented
public class TokenAuthenticator(private val oAuthDataService: TokenManager) : Authenticator {

  /**
   * Walks the priorResponse chain, so a first challenge with no earlier responses yields 1.
   */
  private fun Response?.countPriorResponses(): Int {
    var result = 0
    var response = this
    while (response != null) {
      result++
      response = response.priorResponse
    }
    return result
  }

  override fun authenticate(route: Route?, response: Response): Request? {
    val tokenUrlMatcher = TokenUrlMatcher(oAuthDataService.getTokenKey())
    // Refreshing cannot help a rejected token request, and retrying it would loop.
    if (tokenUrlMatcher.matchesTokenUrl(response.request)) {
      oAuthDataService.saveToken(null)
      oAuthDataService.stop()
      return null
    }
    var result: Request? = null
    synchronized(oAuthDataService) {
      // Loaded under the lock, so a token that another thread refreshed meanwhile is the one refreshed
      val token = oAuthDataService.loadToken()
      if (token == null)
        return null
      // The count includes this response, so 2 means a retry with a refreshed token already failed
      var i = response.countPriorResponses()
      if (i >= 2) {
        oAuthDataService.saveToken(null)
        oAuthDataService.stop()
      } else {
        try {
          val originalRequest = response.request
          val (header, value) = oAuthDataService.refreshAndHandle(token).bearerToken()
          // Removing first keeps the request from carrying both the old and new header.
          val builder = originalRequest.newBuilder()
              .removeHeader(header)
              .addHeader(header, value)
          result = builder.build()
        } catch (throwable: Throwable) { }
      }
    }
    return result
  }

  companion object
}
