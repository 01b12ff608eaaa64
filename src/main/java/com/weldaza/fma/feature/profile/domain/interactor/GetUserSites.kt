/*
 * Exposes the user's sites as a flow read from the visit source, and asks for a forced refresh
 * only when the param requests one.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.visit.FlowUseCase
import app.visit.UserSiteEntity
import kotlinx.coroutines.flow.Flow
import app.data.repository.FetchMode
import app.data.repository.VisitSource
import app.request.GetUserSitesParam

class GetUserSites(
    private val userSitesRepository: VisitSource
) : FlowUseCase<GetUserSitesParam, List<UserSiteEntity>> {
    override fun invoke(param: GetUserSitesParam?): Flow<List<UserSiteEntity>> =
        userSitesRepository.observeVisits(
            if (param != null && param.forceRefresh) FetchMode.RefreshPolicy(forceRefresh = true) else null
        )
}
