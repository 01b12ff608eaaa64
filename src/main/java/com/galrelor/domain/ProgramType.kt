package com.galrelor.domain

/**
 * Kind of program a schedule item or service category belongs to.
 */
enum class ProgramType {
    CLASS,
    ENROLLMENT,
    APPOINTMENT,
    ARRIVAL,
    RESOURCE,
    OTHER;

    /**
     * Null, blank or unmatched text gives OTHER; surrounding spaces are ignored, so " appointment
     * " is APPOINTMENT.
     */
    companion object {
        /**
         * Matches [value] against the names, ignoring case; anything unknown is [OTHER].
         */
        @JvmStatic
        fun fromString(value: String?): ProgramType =
            values().firstOrNull { it.name.equals(value?.trim(), ignoreCase = true) } ?: OTHER
    }
}
