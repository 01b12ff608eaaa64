/*
 * Cancellation outcomes paired with integer codes, where UNKNOWN takes -1 and the others take zero
 * to three.
 */
package cancel.codes

enum class CancelCode(override val value: Int) : CodedValue {
    CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE(0),
    EARLY_CANCELLABLE(1),
    LATE_CANCELLABLE(2),
    VISIT_ALREADY_CANCELLED(3),
    UNKNOWN(-1)
}
