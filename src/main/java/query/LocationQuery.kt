/*
 * Makes params.LocationQuery available in the query package as LocationQuery.
 */
package query

typealias LocationQuery = params.LocationQuery
