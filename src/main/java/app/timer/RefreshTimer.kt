/*
 * Declares a settable refresh interval in milliseconds that can be read directly or observed as a
 * Flow.
 */
package app.timer

import kotlinx.coroutines.flow.Flow

interface RefreshTimer {
    fun setRefreshInterval(timeInMilliseconds: Long)
    fun getRefreshInterval(): Long
    fun observeRefreshInterval(): Flow<Long>
}
