/*
 * Gives fetchAll a per-page icon request and unwraps each response into that page's icon list.
 */
package com.galrelor.syrenix.api

import com.galrelor.syrenix.api.model.Icon
import kotlinx.coroutines.CoroutineScope

// Loads every page of icons for the repository's site and location.
internal class IconsJob(private val repository: SyreNixRepositoryImpl) : suspend (CoroutineScope) -> List<Icon> {

    /**
     * Errors go to parseAndThrowError, which returns Nothing and so can only end by throwing.
     */
    override suspend fun invoke(scope: CoroutineScope): List<Icon> = fetchAll { pageNumber, pageSize ->
        repository.syreNixApi.getIcons(
            repository.siteId,
            repository.locationId,
            pageNumber,
            pageSize
        ).handleResponse(repository::parseAndThrowError).icons
    }
}
