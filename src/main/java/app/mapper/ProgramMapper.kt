package app.mapper

import app.entity.CachedCategory
import app.visit.Category
import com.galrelor.domain.ProgramType

object ProgramMapper {
    fun toProgramModel(cached: CachedCategory): Category {
        val programType = ProgramType.fromString(cached.type)
        return Category.ProgramModelImpl(
            masterLocationId = cached.masterLocationId,
            siteOriginId = cached.siteOriginId,
            programUuid = cached.programUuid,
            programType = programType
        )
    }
}
