/*
 * Builds a SalesApi2 backed by SalesServiceImpl, reusing the given Volley queue when there is one
 * and otherwise creating a new queue from the application.
 */
@file:JvmName("SalesApiFactoryKt")

package app.sales

import android.app.Application
import auth.OAuthClient
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.galrelor.android.api.ApiClient

fun createSalesApi(application: Application,
                   accessParams: OAuthClient,
                   queue: RequestQueue?) : SalesApi2 {
    var client : ApiClient? = null
    if (queue != null) {
        client = ApiClient(queue, accessParams, application)
    }
    // Reached only when queue was null, because a constructed ApiClient is never null.
    if (client == null) {
        val requestQueue: RequestQueue = Volley.newRequestQueue(application)
        client = ApiClient(requestQueue, accessParams, application)
    }
    return SalesServiceImpl(client)
}
