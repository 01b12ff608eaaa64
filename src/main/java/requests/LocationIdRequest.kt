/*
 * Exposes params.LocationIdRequest under the requests package as the same type.
 */
package requests

typealias LocationIdRequest = params.LocationIdRequest
