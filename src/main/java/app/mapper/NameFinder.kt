/*
 * Returns the first option whose name matches case-insensitively, or null when searchName is null
 * or nothing matches.
 */
package app.mapper

import app.visit.GenderOption

fun List<GenderOption>.findByName(searchName: String?): GenderOption? {
    return if (searchName != null) {
        find {
            it.name.equals(searchName, ignoreCase = true)
        }
    } else {
        null
    }
}
