/*
 * Maps the user's session state to an AuthState: unauthenticated becomes LoggedOut, while
 * authenticated becomes LoggedIn with a name section built from the user by UserNameMapper, plus
 * the clientId.
 */
package mapping2

import moretab.UserState
import app.model.AuthState
import com.weldaza.fma.feature.profile.presentation.NameSectionState
import com.weldaza.fma.feature.profile.presentation.mapper.UserNameMapper
import com.weldaza.fma.feature.profile.presentation.mapper.displayName

fun UserState.toItem(): AuthState = when (this) {
    UserState.Unauthenticated -> AuthState.LoggedOut
    is UserState.Authenticated -> AuthState.LoggedIn(
        NameSectionState(
            firstName = UserNameMapper.firstName(user),
            lastName = UserNameMapper.lastName(user),
            clientId = user.displayName()
        ), clientId
    )
}
