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
        return combine(getSelectedGymInfo(), getSiteSettings()) { locationInfo, siteSettings ->
            val settings = locationInfo.settings
            val fitmetrixState = locationInfo.fitmetrixInfo
            val fitmetrix = when (fitmetrixState) {
                FmxButtonState.Disabled -> FitmetrixSettings.Disabled
                is FmxButtonState.FmxEnabled -> FitmetrixSettings.Enabled(
                    fitmetrixButtonText = fitmetrixState.buttonLabel,
                    fitmetrixUrlTemplate = fitmetrixState.urlTemplate
                )
            }

            ClassSettings(
                substituteInRed = siteSettings.substituteInRed,
                enableClassBooking = settings.enableClassBooking(),
                showClassRoom = settings.showClassRoom(),
                showInstructor = settings.showInstructor(),
                showClassDuration = settings.showClassDuration(),
                showClassCapacity = settings.showClassCapacity(),
                enableEnrollmentBooking = settings.enableEnrollmentBooking(),
                enableBuy = settings.enableBuy(),
                enableAddToCalendar = settings.enableAddToCalendar(),
                showBookMultiple = settings.showBookMultiple(),
                classSignInWindowMin = siteSettings.classSignInWindowMin,
                fitmetrix = fitmetrix
            )
        }
    }

}
