package com.weldaza.fma.feature.home.presentation

/** Whether, and how, the next visit shown on home can be cancelled. */
enum class CancelPolicy {
    EARLY_CANCELLABLE,
    LATE_CANCELLABLE,
    NOT_CANCELLABLE,
    /**
     * For a visit whose cancellation rules are not known.
     */
    UNKNOWN
}
