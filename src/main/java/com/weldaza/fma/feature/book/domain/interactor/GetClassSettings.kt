/*
 * Merges the selected gym's information with the site settings into one ClassSettings value, which
 * is recomputed whenever either source flow emits. The parameter is ignored. The substitute
 * highlight and the sign-in window come from the site settings. The other flags come from the
 * gym's own settings, and the gym's Fitmetrix button state is converted to FitmetrixSettings.
 */
package com.weldaza.fma.feature.book.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import settings.ClassSettings
import settings.FitmetrixSettings
import app.visit.FlowUseCase
import app.visit.FmxButtonState

/**
 * Combines the selected gym's settings and the site settings into the class settings.
 */
class GetClassSettings(
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getSiteSettings: GetSiteSettings
) : FlowUseCase<Unit, ClassSettings> {
    override fun invoke(parameters: Unit?): Flow<ClassSettings> {
        // Nothing is emitted until both getSelectedGymInfo and getSiteSettings have produced a
        // first value.
        return combine(getSelectedGymInfo(), getSiteSettings()) { locationInfo, siteSettings ->
            val settings = locationInfo.settings
            val fitmetrixState = locationInfo.fitmetrixInfo
            // Because this when is used as an expression with no else branch, it must cover every
            // FmxButtonState case, so an unmapped case fails to compile.
            val fitmetrix = when (fitmetrixState) {
                FmxButtonState.Disabled -> FitmetrixSettings.Disabled
                is FmxButtonState.FmxEnabled -> FitmetrixSettings.Enabled(
                    buttonLabel = fitmetrixState.buttonLabel,
                    integrationUrlTemplate = fitmetrixState.urlTemplate
                )
            }

            ClassSettings(
                showSubstituteInRed = siteSettings.substituteInRed,
                enableClassBooking = settings.enableClassBooking,
                showClassRoom = settings.showClassRoomInformation,
                showInstructor = settings.showInstructorName,
                showClassDuration = settings.showClassDuration,
                showClassCapacity = settings.showClassCapacity,
                enableEnrollmentBooking = settings.enableEnrollmentBooking,
                enableBuy = settings.enableBuy,
                enableAddToCalendar = settings.enableAddToCalendar,
                showBookMultiple = settings.enableBookMultiple,
                classSignInWindowMin = siteSettings.classSignInWindowMin,
                fitmetrixSettings = fitmetrix
            )
        }
    }

}
