/*
 * OkHttp interceptor that throws ApiException, naming the URL, when the monitor reports no
 * connection, and otherwise passes the request down the chain unchanged.
 */
package http

import api.ApiException
import app.data.repository.ConnectionState
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class NetworkConnectivityInterceptor(private val networkMonitor: ConnectionState) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!networkMonitor.isConnected()) throw ApiException("No network when fetching ${chain.request().url}")
        return chain.proceed(chain.request())
    }
}
