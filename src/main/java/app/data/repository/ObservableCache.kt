/*
 * Streams home-state lists for a gym and an optional user id. clear() is synchronous, not
 * suspending.
 */
package app.data.repository

import app.visit.HomeState
import kotlinx.coroutines.flow.Flow

interface ObservableCache {
  fun observeList(gymId: Long, userId: Long?, fetchMode: FetchMode?): Flow<List<HomeState>>

  fun clear()
}
