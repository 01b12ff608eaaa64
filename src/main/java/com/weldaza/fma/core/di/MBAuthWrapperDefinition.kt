package com.weldaza.fma.core.di

import com.galrelor.data.services.MBAuthWrapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MBAuthWrapperDefinition : (Scope, DefinitionParameters) -> MBAuthWrapper {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MBAuthWrapper =
        MBAuthWrapper()
}
