/*
 * Stand-in for ExoPlayer's extension-okhttp (not served by the registry): OkHttpDataSource.Factory,
 * the only member the app calls. It hands on to ExoPlayer core's DefaultHttpDataSource, which does
 * the same HTTP reads over HttpURLConnection instead of the given OkHttp call factory.
 */
package com.google.android.exoplayer2.ext.okhttp

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import okhttp3.Call

class OkHttpDataSource private constructor() {

    class Factory(@Suppress("UNUSED_PARAMETER") callFactory: Call.Factory) : HttpDataSource.Factory {
        private val delegate = DefaultHttpDataSource.Factory()

        override fun createDataSource(): HttpDataSource = delegate.createDataSource()

        override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): HttpDataSource.Factory {
            delegate.setDefaultRequestProperties(defaultRequestProperties)
            return this
        }
    }
}
