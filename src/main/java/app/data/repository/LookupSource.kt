/*
 * Suspending lookups by Int id return a named-item list, a liability waiver and a client user; the
 * last two are nullable.
 */
package app.data.repository

import app.visit.ClientUser
import app.visit.LiabilityWaiver
import app.visit.NamedItemModel

interface LookupSource {
  suspend fun findAll(id: Int): List<NamedItemModel>

  suspend fun findOne(id: Int): LiabilityWaiver?

  suspend fun findOneOrNull(id: Int): ClientUser?
}
