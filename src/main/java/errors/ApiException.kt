/*
 * Makes api.ApiException usable under the errors package as ApiException.
 */
package errors

typealias ApiException = api.ApiException
