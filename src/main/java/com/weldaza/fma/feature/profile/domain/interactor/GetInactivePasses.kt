/*
 * Produces a flow of the user's passes, inactive ones included. It reads the user and site ids and
 * builds one request for the first page of 20 passes, ordered by expiration date. It observes that
 * request through the feed source and wraps each emitted pass in PassState.Pass.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.FeedSource
import app.data.repository.FetchMode
import app.lookup.params.FindSubscriptionsParam
import app.request.GetPassesParam
import app.visit.CardColumn
import app.visit.FlowUseCase
import app.visit.UserPass
import com.weldaza.fma.feature.profile.presentation.PassItem
import com.weldaza.fma.feature.profile.presentation.PassState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetInactivePasses(
    private val getUserId: GetUserId,
    private val userPassesRepository: FeedSource,
    private val getUserSiteIds: GetUserSiteIds
) : FlowUseCase<GetPassesParam, List<PassItem>> {
    override fun invoke(params: GetPassesParam?): Flow<List<PassState.Pass>> =
        flow {
            // The ids are read inside the flow builder, so they are fetched only when the flow is
            // collected, and again on each new collection.
            val clientId = getUserId().toLong()
            val siteIds = getUserSiteIds()
            val orderBy: List<Pair<CardColumn, Boolean>> =
                listOf(CardColumn.EXPIRATION_DATE to false)
            val subscription = FindSubscriptionsParam(
                siteId = clientId,
                subscriberIds = siteIds,
                page = 0,
                isIncludeInactive = true,
                count = 20,
                sortOrder = orderBy
            )

            // Only an explicit forceRefresh of true forces NetworkOnly; null params or false pass
            // null, which leaves the fetch choice to the feed source.
            val pagedFeed: Flow<List<UserPass>> =
                userPassesRepository.observeFeed(
                    request = subscription,
                    fetchMode = if (params?.forceRefresh == true) FetchMode.NetworkOnly else null,
                )
            emitAll(pagedFeed.map { passes -> passes.map { PassState.Pass(it) } })
        }

    companion object
}
