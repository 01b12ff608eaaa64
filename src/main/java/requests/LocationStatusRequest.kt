/*
 * Exposes params.LocationStatusRequest under the requests package as the same type.
 */
package requests

typealias LocationStatusRequest = params.LocationStatusRequest
