/*
 * Streams dated purchase-history entries for the given params under an optional FetchMode.
 */
package app.data.repository

import app.lookup.params.PurchaseHistoryParam
import app.visit.DatedEntry
import kotlinx.coroutines.flow.Flow

interface ListSource {
  fun observeList(params: PurchaseHistoryParam, fetchMode: FetchMode?): Flow<List<DatedEntry>>
}
