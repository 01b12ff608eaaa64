/*
 * Streams schedule items for subscriber-tab params as a Flow, with an optional FetchMode.
 */
package app.data.repository

import app.lookup.params.SubscriberTabsParam
import app.visit.ScheduleItem2
import kotlinx.coroutines.flow.Flow

interface EntrySource {
  fun observeEntries(params: SubscriberTabsParam, mode: FetchMode?): Flow<List<ScheduleItem2>>
}
