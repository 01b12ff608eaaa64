/*
 * Koin definition exposing ProfileRepositoryImpl as the ProfileRepository, given its
 * updateClientAndUserData dependency from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.ProfileRepository
import com.weldaza.fma.feature.profile.domain.ProfileRepositoryImpl
import org.koin.core.definition.Definition

val ProfileDomainDefinition: Definition<ProfileRepository> = {
    ProfileRepositoryImpl(updateClientAndUserData = get())
}
