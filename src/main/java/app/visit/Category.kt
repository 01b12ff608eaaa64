package app.visit

import com.galrelor.domain.ProgramType

/** A point-of-sale service category. */
sealed class Category {
    /**
     * Only real categories carry an id, site and type; Unassigned carries none.
     */
    data class ProgramModelImpl(
        val id: Long,
        val siteOriginId: Long,
        val name: String,
        val type: ProgramType
    ) : Category()

    /** The fixed category of autopay items. */
    object Unassigned : Category()
}
