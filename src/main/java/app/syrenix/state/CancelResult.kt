/*
 * Sealed outcomes of a cancel request; only CannotCancel carries a phone number.
 */
package app.syrenix.state

sealed class CancelResult {
    object Keep2 : CancelResult()
    object Undo : CancelResult()
    object Confirm : CancelResult()
    data class CannotCancel(val phoneNumber: String) : CancelResult()
}
