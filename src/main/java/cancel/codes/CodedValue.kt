/*
 * Exposes an integer code, as CancelCode's constants implement it.
 */
package cancel.codes

interface CodedValue {
    val value: Int
}
