/*
 * Makes params.LocationQuery usable from app.location under the same name.
 */
package app.location

typealias LocationQuery = params.LocationQuery
