/*
 * Carries the site, inclusion flags and sort pairs for one lookup.
 */
package app.lookup.params

import app.visit.GenderOption2

data class FindGenderOptionsParam(
    val siteId: Int,
    val includeInactive: Boolean,
    val includeSystem: Boolean,
    val sortOrder: List<Pair<GenderOption2, Boolean>>
)
