/*
 * Koin definition building ProfileUpdateInteractor around a repository that the scope resolves by
 * the constructor's parameter type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.ProfileUpdateInteractor
import org.koin.core.definition.Definition

val ProfileUseCaseDefinition: Definition<ProfileUpdateInteractor> = {
    ProfileUpdateInteractor(repository = get())
}
