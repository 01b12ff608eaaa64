/*
 * Marks a Koin bean definition as a view model definition.
 */
package viewmodel

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition

object BookModuleHelper {
    fun markViewModel(definition: BeanDefinition<*>) = definition.setIsViewModel()
}
