package com.weldaza.fma.core.data.remote.model

import com.galrelor.domain.ProgramType
import java.io.Serializable

/** A point-of-sale service category as the API returns it. */
data class ServiceCategory(
    val id: Int?,
    val name: String?,
    val type: String?,
    val isBookable: Boolean?
) : Serializable {
    /**
     * Derived from [type] on every read; having no backing field, it is never serialized.
     */
    val programType: ProgramType
        get() = ProgramType.fromString(type)
}
