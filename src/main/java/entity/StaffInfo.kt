package entity

/**
 * How staff are shown to clients; Masked is its only case.
 */
sealed class StaffInfo {
    /** The staff member is hidden from clients. */
    object Masked : StaffInfo()
}
