/*
 * Koin definition assembling GetClientProfile from four scope-resolved dependencies covering
 * client information, user region, gender options and referral types.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetClientProfile
import org.koin.core.definition.Definition

val GetClientProfileDefinition: Definition<GetClientProfile> = {
    GetClientProfile(
        getClientInformation = get(),
        getUserRegion = get(),
        getGenderOptions = get(),
        getReferralTypes = get()
    )
}
