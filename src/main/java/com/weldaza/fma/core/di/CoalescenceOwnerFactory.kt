/*
 * Koin definition that returns a new CoalescenceOwnerImpl as the CoalescenceOwner on every call;
 * it reads neither the scope nor the parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.functional.CoalescenceOwner
import com.weldaza.fma.core.functional.CoalescenceOwnerImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CoalescenceOwnerFactory : (Scope, DefinitionParameters) -> CoalescenceOwner {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CoalescenceOwner {
        return CoalescenceOwnerImpl()
    }
}
