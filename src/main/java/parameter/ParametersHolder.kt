/*
 * Koin's DefinitionParameters type under the name ParametersHolder.
 */
package parameter

typealias ParametersHolder = org.koin.core.parameter.DefinitionParameters
