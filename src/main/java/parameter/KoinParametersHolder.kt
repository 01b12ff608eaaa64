/*
 * Koin's DefinitionParameters type under the name KoinParametersHolder.
 */
package parameter

typealias KoinParametersHolder = org.koin.core.parameter.DefinitionParameters
