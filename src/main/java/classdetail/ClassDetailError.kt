package classdetail

/** An error shown on the class details screen. */
sealed class ClassDetailError {
    object BookingFailed : ClassDetailError()

    /**
     * Cancelling was tried and failed. Unlike CannotCancel, it carries no studio phone.
     */
    object CancelFailed : ClassDetailError()

    /** The class can no longer be cancelled in the app; the studio can be called at [phone]. */
    data class CannotCancel(val phone: String?) : ClassDetailError()
}
