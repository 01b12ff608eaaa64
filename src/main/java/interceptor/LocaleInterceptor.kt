package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/** Sends the device locale as the `Accept-Language` header of every request. */
class LocaleInterceptor(private val locale: String) : Interceptor {
    /**
     * header() replaces any Accept-Language the caller set with [locale].
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Accept-Language", locale).build())
}
