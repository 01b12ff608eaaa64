/*
 * Streams payment methods for find params. It clears records by suspending and checks whether a
 * record exists by a String plus an Int id.
 */
package app.data.repository

import app.lookup.params.FindPaymentMethodsParam
import app.visit.PaymentMethod2
import kotlinx.coroutines.flow.Flow

interface RecordStore {
  fun observeRecords(findParam: FindPaymentMethodsParam, mode: FetchMode?): Flow<List<PaymentMethod2>>

  suspend fun clearRecords()

  suspend fun containsRecord(id1: String, id2: Int): Boolean
}
