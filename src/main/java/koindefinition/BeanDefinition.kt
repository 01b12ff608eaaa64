/*
 * Lets code refer to Koin's BeanDefinition through this package.
 */
package koindefinition

typealias BeanDefinition<T> = org.koin.core.definition.BeanDefinition<T>
