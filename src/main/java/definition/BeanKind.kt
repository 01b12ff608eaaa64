/*
 * Exposes Koin's definition Kind enum under the local name BeanKind.
 */
package definition

typealias BeanKind = org.koin.core.definition.Kind
