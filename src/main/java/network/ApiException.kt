/*
 * Gives the network package api.ApiException under the same name.
 */
package network

typealias ApiException = api.ApiException
