/*
 * Koin's DefinitionParameters type, named KoinParametersHolder in this package.
 */
package parameters

typealias KoinParametersHolder = org.koin.core.parameter.DefinitionParameters
