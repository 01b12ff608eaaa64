/*
 * Suspends to fetch gender options for a param; no Flow variant exists.
 */
package app.data.repository

import app.lookup.params.FindGenderOptionsParam
import app.visit.GenderOption

interface ScheduleSource {
  suspend fun fetchSchedule(param: FindGenderOptionsParam, fetchMode: FetchMode?): List<GenderOption>
}
