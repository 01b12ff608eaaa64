/*
 * Builds a display string from an Address and skips any blank part. The street line is followed by
 * a newline, or by ", " when commaSeparated is set, and the final trim() removes a trailing space
 * or newline.
 */
package app.mapper2

import app.visit.Address

fun Address.format(commaSeparated: Boolean = false): String {
    return buildString {

        if (streetLine1.isNotBlank()) {
            // trim { it <= ' ' } removes spaces and control characters from both ends of each
            // part.
            append(streetLine1.trim { it <= ' ' })
            append(if (commaSeparated) ", " else "\n")
        }

        if (city.isNotBlank()) {
            append(city.trim { it <= ' ' }).append(", ")
        }

        if (state.isNotBlank()) {
            append(state.trim { it <= ' ' }).append(" ")
        }

        if (zipCode.isNotBlank()) {
            append(zipCode.trim { it <= ' ' })
        }
    }.trim()
}
