/*
 * Pairs an enabled state with a timestamp in milliseconds.
 */
package profile.param

class TimedFlag(val timestampMillis: Long, val enabled: Boolean)
