/*
 * Wraps a LinkDto's entry ID and position in a WaitlistingEntity.
 */
package mapping

import app.dto.LinkDto
import app.visit.WaitlistingEntity

fun LinkDto.toLink() = WaitlistingEntity(entryId, position)
