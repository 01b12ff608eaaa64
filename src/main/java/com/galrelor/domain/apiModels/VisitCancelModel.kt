package com.galrelor.domain.apiModels

/**
 * Result of a visit cancellation request.
 */
class VisitCancelModel {
    /** Cancellation code returned by the server. */
    @JvmField
    var isCancellable: Int = 0
}
