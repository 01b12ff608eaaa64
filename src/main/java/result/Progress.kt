/*
 * Three-way outcome of an operation: pending, completed or failed.
 */
package result

sealed class Progress {
    object Pending: Progress()
    object Completed: Progress()
    object Failed: Progress()
}
