/*
 * Koin definition building GetClientInformationFlow around its getClientInformation dependency,
 * which the scope resolves by the constructor's parameter type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetClientInformationFlow
import org.koin.core.definition.Definition

val GetClientInformationFlowDefinition: Definition<GetClientInformationFlow> = {
    GetClientInformationFlow(getClientInformation = get())
}
