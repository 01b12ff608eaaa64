/*
 * Streams account records matching subscription search params, under an optional FetchMode.
 */
package app.data.repository

import app.lookup.params.FindSubscriptionsParam
import app.visit.AccountRecord
import kotlinx.coroutines.flow.Flow

interface FeedSource {
  fun observeFeed(request: FindSubscriptionsParam, fetchMode: FetchMode?): Flow<List<AccountRecord>>
}
