/*
 * Gets client info for a lookup param, either once by suspending or continuously as a Flow, each
 * taking a nullable FetchMode.
 */
package app.data.repository

import app.lookup.params.FindClientParam
import app.visit.ClientInfoResult
import kotlinx.coroutines.flow.Flow

interface ItemSource {
  suspend fun fetchItem(params: FindClientParam, mode: FetchMode?): ClientInfoResult

  fun observeItem(params: FindClientParam, mode: FetchMode?): Flow<ClientInfoResult>
}
