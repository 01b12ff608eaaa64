package mapping2

import app.domain.UserState
import app.model.AuthState
import com.weldaza.fma.feature.profile.presentation.NameSectionState
import com.weldaza.fma.feature.profile.presentation.mapper.UserNameMapper

fun UserState.toItem(): AuthState = when (this) {
    is UserState.LoggedOut -> AuthState.LoggedOut
    is UserState.LoggedIn -> AuthState.LoggedIn(
        NameSectionState(
            firstName = UserNameMapper.firstName(user),
            lastName = UserNameMapper.lastName(user),
            clientId = user.displayName
        ), clientId
    )
}
