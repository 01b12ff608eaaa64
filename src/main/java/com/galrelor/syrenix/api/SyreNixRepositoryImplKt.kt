package com.galrelor.syrenix.api

import app.syrenix.service.SyreNixService
import com.galrelor.syrenix.api.SyreNixApi.Environment
import com.galrelor.syrenix.domain.param.SiteConfiguration
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import okhttp3.OkHttpClient

/**
 * Creates [SyreNixService] that is initialized and ready to work in the given environment
 */
fun createRepository(
    siteConfiguration: SiteConfiguration,
    okHttpClient: OkHttpClient,
    listener: FileStore? = null,
    environment: Environment = Environment.PROD
): SyreNixService =
    SyreNixRepositoryImpl(siteConfiguration, okHttpClient.createApi(environment.getBaseUrl()), listener)

/**
 * Loads pages two at a time until one of them comes back empty and returns everything loaded.
 */
@PublishedApi
internal suspend fun <T> fetchAll(
    initialPageNumber: Int = 1,
    pageSize: Int = 10,
    block: suspend (pageNum: Int, pageSize: Int) -> List<T>
): List<T> = coroutineScope {
    mutableListOf<T>().apply {
        var pageNumber: Int = initialPageNumber
        var canLoadMore = true
        while (canLoadMore) {
            // A failure in either call cancels the scope and is rethrown from here.
            val result = listOf(
                async(start = CoroutineStart.LAZY) { block(pageNumber, pageSize) },
                async(start = CoroutineStart.LAZY) { block(pageNumber + 1, pageSize) }
            ).awaitAll()

            // Stops once either page of the pair is empty; the other page's items are still added
            // below, so a full page 3 with an empty page 4 keeps page 3.
            canLoadMore = result.none { it.isEmpty() }
            addAll(result.flatten())
            // With the default start of 1, pairs run 1 and 2, then 3 and 4.
            pageNumber += 2
        }
    }
}
