package com.galrelor.syrenix.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Keeps downloaded files (icons) in an OkHttp disk [cache].
 */
class OkHttpFileStore(client: OkHttpClient, cache: Cache) : FileStore {

    /**
     * A copy of the client with the cache added; the client passed in stays uncached.
     */
    private val client: OkHttpClient = client.newBuilder().cache(cache).build()

    /**
     * Downloads [name] (a url) into the cache; with [isError] the cached copy is revalidated.
     */
    override suspend fun write(name: String, isError: Boolean) {
        val request = Request.Builder()
            .url(name)
            .apply { if (isError) cacheControl(CacheControl.FORCE_NETWORK) }
            .build()
        withContext(Dispatchers.IO) {
            // OkHttp writes the cache entry only as the body is read to the end; the bytes are
            // then dropped.
            client.newCall(request).execute().use { it.body?.bytes() }
        }
    }

    /**
     * Opens the cached copy of [name]; fails when it was never downloaded.
     */
    override fun openStream(name: String): InputStream {
        // FORCE_CACHE never uses the network; a miss comes back as a 504, which fails
        // isSuccessful.
        val request = Request.Builder().url(name).cacheControl(CacheControl.FORCE_CACHE).build()
        val response = client.newCall(request).execute()
        val body = response.body
        if (!response.isSuccessful || body == null) {
            response.close()
            throw FileNotFoundException(name)
        }
        // The caller must close the stream, which releases the response.
        return body.byteStream()
    }
}
