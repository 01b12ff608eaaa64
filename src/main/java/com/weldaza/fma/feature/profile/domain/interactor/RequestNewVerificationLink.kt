/*
 * Requests a new verification link for the stored user at the selected location. Inside a cold
 * flow, it reads the selected location and takes the user's first emitted value. It then builds
 * the request from the user id and site id and sends it.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.data.repository.UserSource
import app.visit.AuthResult
import app.visit.FlowUseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import netrequest.VerificationLinkRequest

class RequestNewVerificationLink(
    private val getSelectedLocation: GetSelectedLocation,
    private val userRepository: UserSource,
) : FlowUseCase<Unit, AuthResult> {

    override fun invoke(parameter: Unit?): Flow<AuthResult> {
        return flow {
            val selectedLocation = getSelectedLocation.findSelectedLocation()
            val userLocalProfile = userRepository.getUser().first()
            val posting = VerificationLinkRequest(
                username = userLocalProfile.id,
                siteId = selectedLocation.siteId,
            )
            // The user profile is emitted once for each value the send flow produces. Map only
            // triggers the emit, and collect drives it.
            userRepository.sendVerificationLink(posting)
                .map { emit(userLocalProfile) }
                .collect()

        }
    }
}
