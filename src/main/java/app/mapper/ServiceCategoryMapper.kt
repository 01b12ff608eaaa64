/*
 * Builds a program category from a remote service category plus the site origin id the caller
 * supplies.
 */
package app.mapper

import app.visit.Category
import com.weldaza.fma.core.data.remote.model.ServiceCategory
import com.galrelor.domain.ProgramType

object ServiceCategoryMapper {
    /**
     * A null id becomes 0, a null name becomes empty, and a null type is parsed as the text
     * "other".
     */
    fun toServiceCategoryModel(category: ServiceCategory, siteOriginId: Long): Category.ProgramModelImpl {
        return Category.ProgramModelImpl(
            id = category.id?.toLong() ?: 0L,
            siteOriginId = siteOriginId,
            name = category.name.orEmpty(),
            type = ProgramType.fromString(category.type ?: "other")
        )
    }
}
