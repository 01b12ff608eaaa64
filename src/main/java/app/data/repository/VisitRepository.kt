/*
 * Cancels and updates visits and loads a user's visits. getUserVisitsSuspend suspends yet returns
 * a Flow, so callers await it and then collect the wrapped visit entities.
 */
package app.data.repository

import app.visit.VisitEntity
import com.galrelor.domain.apiModels.VisitCancelModel
import kotlinx.coroutines.flow.Flow
import model.RequiredFieldsInteractor
import netrequest.VisitsQuery

interface VisitRepository {
     suspend fun cancelVisit(siteId: Long, visitId: String, requestId: Long): VisitCancelModel
    suspend fun updateVisit(requestId: String, body: Long)
    suspend fun getUserVisitsSuspend(
        params: VisitsQuery,
        fetchMode: FetchMode? = null
    ): Flow<RequiredFieldsInteractor<VisitEntity>>
}
