/*
 * Fitmetrix integration is either off, or on with a button label and URL template.
 */
package settings

sealed class FitmetrixSettings {
    object Disabled: FitmetrixSettings()
    data class Enabled(val buttonLabel:String, val integrationUrlTemplate:String): FitmetrixSettings()
}
