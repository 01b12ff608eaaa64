/*
 * Suspends to load one staff member by id and string site id.
 */
package app.data.repository

import app.visit.StaffModel

interface DetailSource {
  suspend fun fetchStaff(staffId: Long, siteId: String, mode: FetchMode? = null): StaffModel
}
