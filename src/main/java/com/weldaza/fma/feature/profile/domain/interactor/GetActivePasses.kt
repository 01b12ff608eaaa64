/*
 * Builds one subscription query for the current user and streams the matching passes as PassItem
 * lists. The user id and site ids are fetched inside the flow builder, so they are read again on
 * each collection. The query asks for page 0 of at most 20 active entries, sorted on the
 * expiration date column.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.FeedSource
import app.data.repository.FetchMode
import app.lookup.params.FindSubscriptionsParam
import app.request.GetPassesParam
import app.visit.CardColumn
import app.visit.FlowUseCase
import com.weldaza.fma.feature.profile.presentation.PassItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetActivePasses(
    private val getUserId: GetUserId,
    private val userPassesRepository: FeedSource,
    private val getUserSiteIds: GetUserSiteIds
) : FlowUseCase<GetPassesParam?, List<PassItem>> {

    companion object {
        private const val DEFAULT_MAX_RESULTS = 20
        private const val append = 0
        private const val returnTotalItemsInResponse = true
    }

    /**
     * A null param behaves the same as forceRefresh set to false.
     */
    override operator fun invoke(param: GetPassesParam?): Flow<List<PassItem>> = flow {
        val userId = getUserId()
        val subscriberIds = getUserSiteIds()
        val sortOrder = listOf(CardColumn.EXPIRATION_DATE to true)

        val params = FindSubscriptionsParam(
            siteId = userId,
            subscriberIds = subscriberIds,
            page = append,
            isIncludeInactive = false,
            count = DEFAULT_MAX_RESULTS,
            sortOrder = sortOrder
        )

        // A forced refresh bypasses any cached passes
        val fetchMode = if (param?.forceRefresh == true) {
            FetchMode.NetworkOnly
        } else {
            null
        }
        // Each repository emission is mapped through passes(), so every feed update yields a fresh
        // list.
        emitAll(userPassesRepository.observeFeed(params, fetchMode).map { it.passes() })
    }
}
