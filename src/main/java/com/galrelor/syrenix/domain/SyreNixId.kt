package com.galrelor.syrenix.domain

/**
 * Id of an item in the SyreNix service.
 */
data class SyreNixId(val value: String) {
    companion object {
        /**
         * Same as the constructor; the value is neither checked nor trimmed.
         */
        fun of(value: String): SyreNixId = SyreNixId(value)
    }
}
