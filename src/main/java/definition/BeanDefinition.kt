/*
 * Lets this package refer to Koin's bean definition type by a local name.
 */
package definition

typealias BeanDefinition<T> = org.koin.core.definition.BeanDefinition<T>
