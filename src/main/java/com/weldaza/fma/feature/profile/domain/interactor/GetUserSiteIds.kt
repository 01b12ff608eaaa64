/*
 * Keeps only those app site ids for which the user has a site, using just the first list the
 * user-sites flow emits.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.visit.SuspendUseCase
import kotlinx.coroutines.flow.first
import app.request.GetUserSiteIdsParam
import app.request.GetUserSitesParam

class GetUserSiteIds(
    private val getUniqueAppSiteIds: GetUniqueAppSiteIds,
    private val getUserSites: GetUserSites
) : SuspendUseCase<GetUserSiteIdsParam, IntArray> {
    override suspend fun invoke(param: GetUserSiteIdsParam?): IntArray =
        getUserSites(GetUserSitesParam(param != null && param.forceRefresh)).first().map {
            it.siteId
        }.let { siteIds ->
            getUniqueAppSiteIds().filter { it in siteIds }.toIntArray()
        }
}
