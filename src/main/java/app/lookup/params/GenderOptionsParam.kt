/*
 * Carries the flags for a gender-option lookup plus a fallback parameter, with equals and hashCode
 * covering all four fields. Two requests with the same flags and an equal fallback therefore count
 * as the same lookup.
 */
package app.lookup.params

import com.weldaza.fma.feature.profile.domain.interactor.FallbackGenderOptionParam

class GenderOptionsParam(
    val includeInactive: Boolean = false,
    val includeSystem: Boolean = true,
    val forceRefresh: Boolean = false,
    val fallbackGenderOptionParam: FallbackGenderOptionParam = FallbackGenderOptionParam()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenderOptionsParam) return false

        if (includeInactive != other.includeInactive) return false
        if (includeSystem != other.includeSystem) return false
        if (forceRefresh != other.forceRefresh) return false
        // Uses the fallback type's own equals, so value equality here depends on how that type
        // defines it.
        if (fallbackGenderOptionParam != other.fallbackGenderOptionParam) return false

        return true
    }

    override fun hashCode(): Int {
        // booleans hash as 1/0
        var result = if (includeInactive) 1 else 0
        result = 31 * result + (if (includeSystem) 1 else 0)
        result = 31 * result + (if (forceRefresh) 1 else 0)
        result = 31 * result + fallbackGenderOptionParam.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetGenderOptionsParam(" +
                "includeInactive=$includeInactive, " +
                "includeSystem=$includeSystem, " +
                "forceRefresh=$forceRefresh, " +
                "fallbackGenderOptionParam=$fallbackGenderOptionParam" +
        ")"
    }
}
