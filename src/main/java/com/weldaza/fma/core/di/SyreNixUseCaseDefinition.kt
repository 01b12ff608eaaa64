/*
 * Koin definition building SyreNixUseCase with its repository resolved from the scope.
 */
package com.weldaza.fma.core.di

import com.galrelor.syrenix.domain.usecase.SyreNixUseCase
import org.koin.core.definition.Definition

val SyreNixUseCaseDefinition: Definition<SyreNixUseCase> = {
    SyreNixUseCase(repository = get())
}
