/*
 * Adds a bearer token header to each outgoing request, except requests to the token URL, which
 * pass through unchanged. The token is loaded, and refreshed when it is missing or due, while
 * holding a lock on the manager. No token gives a local 401 response without touching the network.
 * An HttpException becomes a response with its code and body, and other throwables are rethrown.
 */
package auth2

import com.galrelor.android.auth.okhttp.domain.model.AccessToken
import com.newrelic.agent.android.instrumentation.Instrumented
import auth3.TokenManager
import net.ellazo.HttpException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

@Instrumented
public class TokenInterceptor(private val oAuthDataService: TokenManager) : Interceptor {

  private fun fetchToken(chain: Interceptor.Chain) : AccessToken?  {
    // The lock is the same manager object TokenAuthenticator locks, so refreshes from both classes
    // never overlap.
    return synchronized(oAuthDataService) {
      // This check runs inside the lock. A call canceled while it waited for another thread's
      // refresh then fails with IOException instead of refreshing.
      chain.checkNotCanceled()
      val token = oAuthDataService.loadToken()
      if (token.shouldRefresh()) {
        oAuthDataService.refreshAndHandle(token)
      } else {
        token
      }
    }
  }

  private fun noTokenResponse(request: Request) = Response.Builder()
      .protocol(Protocol.HTTP_1_1)
      .code(401)
      .body(ResponseBody.create("text/plain".toMediaTypeOrNull(), "No token supplied"))
      .message("No token supplied")
      .request(request)
      .build()

  // A missing token also counts as needing a refresh
  private fun AccessToken?.shouldRefresh(): Boolean {
    // The manager's timeout and timeUnit are passed to needsRefresh, which decides whether an
    // existing token is due.
    return this == null || needsRefresh(oAuthDataService.timeout, oAuthDataService.timeUnit)
  }

  private fun proceedWithToken(chain: Interceptor.Chain, token: AccessToken): Response {
    val request = chain.request()
    val (header, value) = token.bearerToken()
    // addHeader appends and removes nothing, unlike the authenticator's retry.
    val newRequest = request.newBuilder().addHeader(header, value).build()
    return chain.proceed(newRequest)
  }

  private fun Interceptor.Chain.checkNotCanceled() {
    if (this.call().isCanceled()) {
      throw IOException("Canceled")
    }
  }

  override fun intercept(chain: Interceptor.Chain): Response {
    val tokenUrlMatcher = TokenUrlMatcher(oAuthDataService.getTokenKey())
    if (tokenUrlMatcher.matchesTokenUrl(chain.request())) {
      return chain.proceed(chain.request())
    }

    try {
      val token = fetchToken(chain)
      return if (token != null) {
        proceedWithToken(chain, token)
      } else {
        noTokenResponse(chain.request())
      }
    } catch (err: Throwable) {
      // Errors from fetching the token or from chain.proceed both land here. Only an HttpException
      // is turned into a response, using its code, contentType and errorBody.
      val tokenError = err as? HttpException
      return tokenError?.run {
        Response.Builder()
            .code(code)
            .protocol(Protocol.HTTP_1_1)
            .body(ResponseBody.create(contentType.toMediaTypeOrNull(), errorBody))
            .message(errorBody)
            .request(chain.request())
            .build()
      }?: throw err
    }
  }
}
