/*
 * Log is another name for LogEvent in this package.
 */
package logging

typealias Log = LogEvent
