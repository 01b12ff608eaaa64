/*
 * Actions on editable profile data: Update carries a transform that reduce applies to the given
 * state, Reset and Discard carry no data, and Save carries a CompletableDeferred that the sender
 * can await.
 */
package app.request

import com.weldaza.fma.feature.profile.presentation.EditProfileData
import kotlinx.coroutines.CompletableDeferred

internal sealed class ProfileAction {
    data class Update(private val function: (EditProfileData) -> EditProfileData) : ProfileAction() {
        fun reduce(state: EditProfileData): EditProfileData = function(state)
    }

    object Reset : ProfileAction()

    data class Save(val result: CompletableDeferred<Unit>) : ProfileAction()

    object Discard : ProfileAction()
}
