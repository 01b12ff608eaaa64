/*
 * Decides whether the More tab tooltip is visible: signed-in users see it only while the toggle
 * store's isEnabled flag is false, and signed-out users never see it.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.toggle.ToggleStore
import core.TooltipVisibility
import app.visit.UseCase
import com.weldaza.fma.feature.profile.domain.AuthenticationState
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus

class GetMoreTooltipState(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val tooltipStorage: ToggleStore,
) : UseCase<Unit, TooltipVisibility> {

    override fun invoke(params: Unit?): TooltipVisibility {
        return when (getUserLoginStatus()) {
            AuthenticationState.AUTHENTICATED -> {
                // An enabled toggle hides the tooltip, so the stored flag is the opposite of
                // visibility.
                if (tooltipStorage.isEnabled) {
                    TooltipVisibility.HIDE
                } else {
                    TooltipVisibility.SHOW
                }
            }

            AuthenticationState.UNAUTHENTICATED -> {
                TooltipVisibility.HIDE
            }
        }
    }
}
