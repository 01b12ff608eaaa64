package app.data.repository

import app.visit.StaffModel

interface DetailSource {
  suspend fun fetchDetail(id: Long, password: String, mode: FetchMode): StaffModel
}
