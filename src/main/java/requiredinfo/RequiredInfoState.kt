package requiredinfo

/** Whether the client's profile and billing info are complete enough to book. */
typealias RequiredInfoState = model.LoadState
