/*
 * Assembles the InitializeApplicationData interactor used in the splash flow by resolving its
 * sixteen collaborators from a Koin scope. These cover tokens, login status, user and client
 * details, locations, site settings, the credentials manager, legacy-info storage and a gym
 * refresh timer. Each collaborator is fetched with a separate scope.get call, so constructing this
 * interactor also builds any collaborators that have not yet been created, along with their own
 * dependencies. If any one of them has no definition, resolution throws and nothing is returned.
 * The parameters holder is accepted to fit the factory signature but is never read.
 */
package com.weldaza.fma.core.di

import app.timer.RefreshTimer
import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfoForOwner
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberLocations
import com.weldaza.fma.feature.profile.domain.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.domain.interactor.GetLocations
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import parameter.KoinParametersHolder
import credentials.CredentialsManager
import org.koin.core.scope.Scope

internal object SplashFlowInteractorFactory : (Scope, KoinParametersHolder) -> InitializeApplicationData {
    override fun invoke(scope: Scope, parameters: KoinParametersHolder): InitializeApplicationData {
        // Named arguments make the order of these lines irrelevant to the constructor. The
        // refreshUserToken slot is filled by the RefreshAccessToken interactor.
        return InitializeApplicationData(
            getGymInfoForOwner = scope.get<GetGymInfoForOwner>(),
            getUserLoginStatus = scope.get<GetUserLoginStatus>(),
            getAnonymousToken = scope.get<GetAnonymousToken>(),
            refreshUserToken = scope.get<RefreshAccessToken>(),
            getIdentityTokenPayload = scope.get<GetIdentityTokenPayload>(),
            getUserInformation = scope.get<GetUserInformation>(),
            logoutUser = scope.get<LogoutUser>(),
            getSubscriberLocations = scope.get<GetSubscriberLocations>(),
            refreshGymTimer = scope.get<RefreshTimer>(qualifier = gymIdStorageName),
            getGymInfo = scope.get<GetGymInfo>(),
            getClientInformation = scope.get<GetClientInformation>(),
            getMasterLocationId = scope.get<GetMasterLocationId>(),
            getLocations = scope.get<GetLocations>(),
            credentialsManager = scope.get<CredentialsManager>(),
            getSiteSettings = scope.get<GetSiteSettings>(),
            storeLegacyInfo = scope.get<StoreLegacyInfo>()
        )
    }
}
