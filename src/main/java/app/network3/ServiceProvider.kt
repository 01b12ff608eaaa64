/*
 * Holds process-wide, lazily built network objects: the icon drawable cache needs the API client,
 * which needs the HTTP cache, so a first getIconDrawableCache call builds all three from the given
 * Context. Each getter returns the stored instance when present and otherwise creates one and
 * stores it through its setter. Setting a field to null makes the next getter build a new one.
 * httpClient is read only when the API client is created, so replacing it later leaves an existing
 * client unchanged.
 */
package app.network3

import android.content.Context
import analytics.breadcrumb.BreadcrumbLogger
import coil.util.CoilUtils
import com.galrelor.syrenix.api.FileStore
import com.galrelor.syrenix.api.OkHttpFileStore
import com.galrelor.syrenix.api.SyreNixApi
import com.galrelor.syrenix.ui.cache.IconDrawableCache
import icon.SvgIconDrawableCache
import logging.AppLogger
import okhttp3.Cache
import okhttp3.OkHttpClient

object ServiceProvider {
    private var apiClient: FileStore? = null
    private var httpCache: Cache? = null
    private var iconDrawableCache: IconDrawableCache? = null

    var environment = SyreNixApi.Environment.STAGING
    var httpClient: OkHttpClient = OkHttpClient()

    fun getIconDrawableCache(context: Context): IconDrawableCache {
        return iconDrawableCache ?: run {
            val apiClient = getApiClient(context)
            SvgIconDrawableCache(apiClient, context.resources)
                .also { setIconDrawableCache(it) }
        }
    }

    fun getHttpCache(context: Context): Cache {
        return httpCache ?: run {
            CoilUtils.createDefaultCache(context).also { setHttpCache(it) }
        }
    }

    fun getApiClient(context: Context): FileStore {
        return apiClient ?: run {
            OkHttpFileStore(httpClient, getHttpCache(context))
                .also { setApiClient(it) }
        }
    }

    fun setIconDrawableCache(iconDrawableCache: IconDrawableCache?) {
        this.iconDrawableCache = iconDrawableCache
    }

    fun setHttpCache(httpCache: Cache?) {
        this.httpCache = httpCache
    }

    fun setApiClient(apiClient: FileStore?) {
        this.apiClient = apiClient
    }

    fun registerAnalyticsTracker() {
        AppLogger.addLogger(BreadcrumbLogger())
    }
}
