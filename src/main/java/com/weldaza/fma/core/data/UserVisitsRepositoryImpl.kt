/*
 * Serves a user's visits as a cold flow built from one ClubService programs request, updates
 * visits through UserVisitsService, and cancels visits by turning a callback-based ApiClient
 * request into a suspend call. Every fetch mode ends in getUserVisitsNetwork; only RefreshPolicy
 * passes a flag through, and that flag only leads to a log line. cancelVisit stays suspended until
 * one of its two listeners resumes the continuation.
 */
package com.weldaza.fma.core.data

import app.data.repository.FetchMode
import app.data.repository.VisitRepository
import app.database.ApiClient
import app.lorrenor.client.ConnectUrls
import model.RequiredFieldsInteractor
import app.visit.VisitEntity
import com.weldaza.fma.core.data.remote.service.ClubService
import com.weldaza.fma.core.data.remote.service.UserVisitsService
import com.galrelor.domain.apiModels.VisitCancelModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapping.toProgram
import netrequest.VisitUpdateRequest
import netrequest.VisitsQuery
import logging.Logger
import kotlin.coroutines.suspendCoroutine

class UserVisitsRepositoryImpl(
    private val homeModuleService: ClubService,
    private val userVisitsService: UserVisitsService,
) : VisitRepository {

    override suspend fun getUserVisitsSuspend(
        params: VisitsQuery,
        fetchMode: FetchMode?
    ): Flow<RequiredFieldsInteractor<VisitEntity>> {
        // CacheOnly, NetworkOnly and null all end in the same network request with the flag off; a
        // RefreshPolicy whose forceRefresh is true reaches getUserVisitsNetwork with skipCaching
        // set to true.
        return when (fetchMode) {
            is FetchMode.CacheOnly -> getUserVisits(params)
            is FetchMode.NetworkOnly -> getUserVisits(params)
            is FetchMode.RefreshPolicy -> {
                val forceRefresh = fetchMode.forceRefresh
                getUserVisitsNetwork(params, forceRefresh)
            }
            null -> getUserVisits(params)
        }
    }

    override suspend fun updateVisit(siteId: String, id: Long) {
        userVisitsService.updateVisit(siteId, id, VisitUpdateRequest(id))
    }

    private fun getUserVisits(params: VisitsQuery): Flow<RequiredFieldsInteractor<VisitEntity>> {
        return getUserVisitsNetwork(params, false)
    }

    private fun getUserVisitsNetwork(params: VisitsQuery, skipCaching: Boolean): Flow<RequiredFieldsInteractor<VisitEntity>> =
        flow {
            val clientIdInside = params.clientId
            val queryParamsInside = params.toQueryParams()
            val idInside = params.ids

            val response = homeModuleService.getPrograms(clientIdInside, queryParamsInside, idInside)
            val programs = response.items.map { it.toProgram() }
            // The response code is kept beside the mapped programs, so callers can read it
            // together with the items.
            val responseData = RequiredFieldsInteractor(response.code, programs)

            if (skipCaching) {
                Logger.log("Cache not implemented")
            }

            // Only this one value is emitted, after which the flow completes.
            emit(responseData)
        }

    /**
     * Suspends until the success listener resumes with the parsed model or the error listener
     * resumes with the VolleyError, which the caller then receives as a thrown exception.
     */
    override suspend fun cancelVisit(visitId: Long, siteId: String, clientId: Long): VisitCancelModel =
        suspendCoroutine { continuation ->
            ApiClient.getInstance().createRequest(
                0,
                ConnectUrls.getVisitCancellableUrl(visitId.toInt(), clientId),
                VisitCancelModel::class.java,
                ConnectUrls.getAuthSiteHeaders(siteId),
                CancelVisitSuccessListener(continuation),
                CancelVisitErrorListener(continuation)
            )
        }
}
