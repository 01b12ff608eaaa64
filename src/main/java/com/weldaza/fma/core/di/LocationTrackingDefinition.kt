/*
 * Builds GetSelectedGymInfo from getSelectedGymId and getGymInfo, each resolved from the scope by
 * its parameter's declared type; the definition parameters go unused.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocationTrackingDefinition : (Scope, DefinitionParameters) -> GetSelectedGymInfo {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSelectedGymInfo {
        return GetSelectedGymInfo(
            getSelectedGymId = scope.get(),
            getGymInfo = scope.get()
        )
    }
}
