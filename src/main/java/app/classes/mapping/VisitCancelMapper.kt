package app.classes.mapping

import cancel.codes.CancelCode
import com.galrelor.domain.apiModels.VisitCancelModel

/**
 * Maps a [VisitCancelModel] to a [CancelCode] based on its isCancellable value.
 *
 * @return The corresponding [CancelCode], or [CancelCode.UNKNOWN] if no code matches
 */
fun VisitCancelModel.toCancelStatus(): CancelCode {
    // The raw isCancellable value is compared with each code's value. Any value that matches none
    // of them maps to UNKNOWN rather than throwing.
    return when (isCancellable) {
        CancelCode.CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE.value -> CancelCode.CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE
        CancelCode.EARLY_CANCELLABLE.value -> CancelCode.EARLY_CANCELLABLE
        CancelCode.LATE_CANCELLABLE.value -> CancelCode.LATE_CANCELLABLE
        CancelCode.VISIT_ALREADY_CANCELLED.value -> CancelCode.VISIT_ALREADY_CANCELLED
        else -> CancelCode.UNKNOWN
    }
}
