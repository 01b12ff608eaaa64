package com.weldaza.fma.core.di

import com.galrelor.data.services.MBAuthWrapper
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetClientInformation
import com.weldaza.fma.feature.profile.domain.interactor.GetUserInformation
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds StoreLegacyInfo from the user-information and client-information use cases plus the
 * MBAuthWrapper binding. All three are resolved when the instance is created, and the parameters
 * are ignored.
 */
internal object LoginFlowDefinitionPlaceholder : (Scope, DefinitionParameters) -> StoreLegacyInfo {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StoreLegacyInfo =
        StoreLegacyInfo(
            scope.get<GetUserInformation>(),
            scope.get<GetClientInformation>(),
            scope.get<MBAuthWrapper>()
        )
}
