/*
 * Rebuilds a category from its cached row, parsing the stored type text into a program type and
 * using the master location id as the category id.
 */
package app.mapper

import app.entity.CachedCategory
import app.visit.Category
import com.galrelor.domain.ProgramType

object ProgramMapper {
    fun toProgramModel(cached: CachedCategory): Category {
        val programType = ProgramType.fromString(cached.type)
        return Category.ProgramModelImpl(
            id = cached.masterLocationId,
            siteOriginId = cached.siteOriginId,
            name = cached.programUuid,
            type = programType
        )
    }
}
