/*
 * Makes params.ClientStateRequest available in the query package as StateParam.
 */
package query

typealias StateParam = params.ClientStateRequest
