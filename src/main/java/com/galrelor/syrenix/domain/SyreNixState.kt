package com.galrelor.syrenix.domain

/**
 * Whether spot selection is available for a class.
 */
sealed class SyreNixState {
    /**
     * Spot selection is not available, and there is no spot count.
     */
    object SyreNixStateIdle : SyreNixState()

    /** Spot selection is available; the class has [spotCount] spots. */
    data class Enabled(val spotCount: Int) : SyreNixState()
}
