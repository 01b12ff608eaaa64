/*
 * Koin's definition Kind, exposed in this package as BeanKind.
 */
package koindefinition

typealias BeanKind = org.koin.core.definition.Kind
