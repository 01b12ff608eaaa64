package mapping

import app.visit.UserSiteEntity
import app.visit.WapGlobalSettingsEntity
import app.visit.WapLocationEntity
import app.mapping2.toFilterStateRow as filterStateRow
import app.mapping2.toRecordRow as recordRow
import app.mapping2.toSummaryRow as summaryRow

// The cache row mappers of app.mapping2 under the names the DAOs import.

fun UserSiteEntity.toSummaryRow() = summaryRow()

/**
 * These functions only rename; the rows are built by app.mapping2.
 */
fun WapGlobalSettingsEntity.toFilterStateRow() = filterStateRow()

fun WapLocationEntity.toRecordRow() = recordRow()
