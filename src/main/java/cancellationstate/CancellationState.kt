package cancellationstate

/** Whether a booked visit can be cancelled, and how. */
typealias CancellationState = cancel.codes.CancelCode
