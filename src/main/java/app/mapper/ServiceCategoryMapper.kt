package app.mapper

import app.visit.Category
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.galrelor.domain.ProgramType

object ServiceCategoryMapper {
    fun toServiceCategoryModel(category: ServiceCategory, siteOriginId: Long): Category.ProgramModelImpl {
        return Category.ProgramModelImpl(
            masterLocationId = category.id?.toLong() ?: 0L,
            siteOriginId = siteOriginId,
            programUuid = category.name.orEmpty(),
            programType = ProgramType.fromString(category.type ?: "other")
        )
    }
}
