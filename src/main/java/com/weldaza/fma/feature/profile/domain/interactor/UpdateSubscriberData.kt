/*
 * Saves edited profile data for the current client. It reads the first client-info result, builds
 * a Client carrying only that id and turns the edit data into a field map. It then runs the
 * callback-based update request inside suspendCoroutine, so the request's callbacks decide when
 * and how the call resumes.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.api.requests.AddOrUpdateClientRequest
import app.visit.ClientInfoResult
import app.visit.SuspendUseCase
import com.weldaza.fma.feature.profile.presentation.EditProfileData
import com.weldaza.fma.feature.profile.presentation.mapper.toFieldMap
import com.weldaza.fma.model.Client
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.first

class UpdateSubscriberData(
    private val clientInformation: GetClientInformation
) : SuspendUseCase<EditProfileData, Client> {

    override suspend fun invoke(param: EditProfileData?): Client {
        if (param == null) throw IllegalArgumentException()
        // Only the first emission is used. Any result other than success throws before a request
        // is sent.
        val client = when(val result = clientInformation().first()) {
            is ClientInfoResult.ClientInfoSuccess -> Client(id = result.client.id)
            else -> throw IllegalStateException("Client data was not available")
        }
        val clientData = param.toFieldMap()

        // The continuation is handed to both callback objects, so the function stays suspended
        // until one of them resumes it.
        return suspendCoroutine {
            AddOrUpdateClientRequest(
                client,
                clientData,
                UpdateErrorCallback(it),
                UpdateSuccessCallback(it)
            ).execute()
        }
    }
}
