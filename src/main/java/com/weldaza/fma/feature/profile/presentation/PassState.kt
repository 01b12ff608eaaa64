package com.weldaza.fma.feature.profile.presentation

import app.visit.AccountRecord

/** A row of the passes list: a pass, or the placeholder for a section without passes. */
sealed class PassState {
    abstract val isActive: Boolean

    /**
     * A placeholder row; isActive tells which section, active or inactive, it stands in.
     */
    data class Empty(override val isActive: Boolean) : PassState()

    data class Pass(val accountRecord: AccountRecord) : PassState() {
        override val isActive: Boolean
            get() = accountRecord.isActive
    }
}
