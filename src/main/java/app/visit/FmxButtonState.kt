/*
 * Either an enabled button with a label and URL template, or disabled.
 */
package app.visit

sealed class FmxButtonState {
    data class FmxEnabled(val buttonLabel: String, val urlTemplate: String) : FmxButtonState()
    object Disabled : FmxButtonState()
}
