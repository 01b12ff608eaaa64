/*
 * Builds GetSelectedLocationSubscriberId on top of GetSelectedGymInfo, so the subscriber id comes
 * from the gym info that use case yields.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SelectedLocationSubscriberIdDefinition : (Scope, DefinitionParameters) -> GetSelectedLocationSubscriberId {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSelectedLocationSubscriberId =
        GetSelectedLocationSubscriberId(scope.get<GetSelectedGymInfo>())
}
