package interceptor

import http.UserAgent
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the app's default `User-Agent` header to every request. */
object DefaultHeadersInterceptor : Interceptor {
    /**
     * header() replaces any User-Agent the caller set instead of adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", UserAgent.getUserAgent()).build())
}
