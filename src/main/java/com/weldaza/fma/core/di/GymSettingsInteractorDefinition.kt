/*
 * Builds GetGymSettings around the GetSelectedGymInfo use case resolved from the calling scope.
 * The parameters are ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GymSettingsInteractorDefinition : (Scope, DefinitionParameters) -> GetGymSettings {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetGymSettings =
        GetGymSettings(scope.get<GetSelectedGymInfo>())
}
