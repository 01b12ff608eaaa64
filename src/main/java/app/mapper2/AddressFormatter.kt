package app.mapper2

import app.visit.Address

fun Address.format(commaSeparated: Boolean = false): String {
    return buildString {

        if (street.isNotBlank()) {
            append(street.trim { it <= ' ' })
            append(if (commaSeparated) ", " else "\n")
        }

        if (city.isNotBlank()) {
            append(city.trim { it <= ' ' }).append(", ")
        }

        if (state.isNotBlank()) {
            append(state.trim { it <= ' ' }).append(" ")
        }

        if (postalCode.isNotBlank()) {
            append(postalCode.trim { it <= ' ' })
        }
    }.trim()
}
