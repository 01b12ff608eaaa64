/*
 * Streams user-site entities under an optional FetchMode.
 */
package app.data.repository

import app.visit.UserSiteEntity
import kotlinx.coroutines.flow.Flow

interface VisitSource {
  fun observeVisits(fetchMode: FetchMode?): Flow<List<UserSiteEntity>>
}
