/*
 * Suspends to report whether any changes are still pending.
 */
package app.data.repository

interface PendingChangesSource {
    suspend fun hasPendingChanges(): Boolean
}
