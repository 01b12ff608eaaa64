package app.data.repository

import app.visit.UserSiteEntity
import kotlinx.coroutines.flow.Flow

interface VisitSource {
  fun observeVisits(mode: FetchMode): Flow<List<UserSiteEntity>>
}
