package app.data.repository

import app.lookup.params.FindGenderOptionsParam
import app.visit.GenderOption

interface ScheduleSource {
  suspend fun fetchSchedule(params: FindGenderOptionsParam, mode: FetchMode): List<GenderOption>
}
