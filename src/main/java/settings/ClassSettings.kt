/*
 * Groups a class's display and booking switches with a sign-in window length and the Fitmetrix
 * integration setting. DEFAULT turns every switch off, sets the window to zero and uses
 * FitmetrixSettings.Disabled.
 */
package settings

data class ClassSettings(
    val showSubstituteInRed: Boolean,
    val showBookMultiple: Boolean,
    val showClassRoom: Boolean,
    val showInstructor: Boolean,
    val showClassDuration: Boolean,
    val showClassCapacity: Boolean,

    val enableClassBooking: Boolean,
    val enableEnrollmentBooking: Boolean,
    val enableBuy: Boolean,
    val enableAddToCalendar: Boolean,
    val classSignInWindowMin: Int,
    val fitmetrixSettings:FitmetrixSettings
) {
    companion object {
        /**
         * Exposes DEFAULT to Java callers as a static getter.
         */
        @JvmStatic
        val DEFAULT = ClassSettings(
            showSubstituteInRed = false,
            showBookMultiple = false,
            showClassRoom = false,
            showInstructor = false,
            showClassDuration = false,
            showClassCapacity = false,
            enableClassBooking = false,
            enableEnrollmentBooking = false,
            enableBuy = false,
            enableAddToCalendar = false,
            classSignInWindowMin = 0,
            fitmetrixSettings = FitmetrixSettings.Disabled
        )
    }
}
