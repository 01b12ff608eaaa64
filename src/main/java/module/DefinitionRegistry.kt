/*
 * Adds a Koin bean definition to a definition set through Koin's addDefinition.
 */
package module

import org.koin.core.definition.BeanDefinition
import org.koin.core.module.addDefinition

object DefinitionRegistry {
    fun add(definitions: HashSet<BeanDefinition<*>>, definition: BeanDefinition<*>) = definitions.addDefinition(definition)
}
