package com.galrelor.syrenix.domain

/**
 * An item (a class) identified by its external id.
 */
data class IdentifiedItem(val value: String) {
    companion object {
        /**
         * Wraps the text as it is, with no trimming or checks.
         */
        fun fromString(value: String): IdentifiedItem = IdentifiedItem(value)
    }
}
