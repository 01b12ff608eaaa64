/*
 * The cancellation state of a visit, as four stateless singleton objects.
 */
package app.visit

sealed class CancelState {
    object EarlyCancellable : CancelState()
    object LateCancellable : CancelState()
    object NotCancellable : CancelState()
    object Unknown : CancelState()
}
