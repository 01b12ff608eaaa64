/*
 * Makes api.ApiException usable from app.network under the same name.
 */
package app.network

typealias ApiException = api.ApiException
