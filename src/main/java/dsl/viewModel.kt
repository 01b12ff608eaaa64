/*
 * Exposes Koin's viewModel declaration from this package, forwarding every argument unchanged.
 */
package dsl

import androidx.lifecycle.ViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.dsl.viewModel as koinViewModel

/**
 * Inline and reified because Koin's viewModel needs T's class at the call site.
 */
inline fun <reified T : ViewModel> Module.viewModel(
    qualifier: Qualifier? = null,
    override: Boolean = false,
    noinline definition: Definition<T>
): BeanDefinition<T> = koinViewModel(qualifier, override, definition)
