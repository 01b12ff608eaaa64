/*
 * Named storage that writes entries and opens them as input streams.
 */
package com.galrelor.syrenix.api

import java.io.InputStream
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

interface FileStore {
    suspend fun write(name: String, isError: Boolean)

    fun openStream(name: String): InputStream

    /**
     * Launches each write concurrently and returns once all have finished; one failing write
     * cancels the others and its error is rethrown.
     */
    suspend fun writeAll(names: List<String>, isError: Boolean = false) {
        coroutineScope {
            names.forEach { launch { write(it, isError) } }
        }
    }
}
