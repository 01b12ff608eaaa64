package com.galrelor.domain

/**
 * Whether a visit can still be cancelled.
 */
enum class VisitCancelStatus {
    CANCELLABLE,
    /**
     * Can still be cancelled, but only as a late cancellation.
     */
    CANCELLABLE_LATE,
    CANCELLED,
    NON_CANCELLABLE
}
