/*
 * Koin definition that creates GetSubscriberLocationInfo, with its single dependency resolved by
 * type from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberLocationInfo
import org.koin.core.definition.Definition

internal val NavigationTargetDefinition: Definition<GetSubscriberLocationInfo> = {
    GetSubscriberLocationInfo(get())
}
