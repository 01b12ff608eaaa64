/*
 * Forwards addDefinition on a definition set to Koin's own extension.
 */
package koinmodule

import org.koin.core.definition.BeanDefinition
import org.koin.core.module.addDefinition as koinAddDefinition

fun HashSet<BeanDefinition<*>>.addDefinition(bean: BeanDefinition<*>) = koinAddDefinition(bean)
