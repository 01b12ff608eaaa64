/*
 * Makes network.NetworkClient available as connectivity.NetworkClient; it is the same type.
 */
package connectivity

typealias NetworkClient = network.NetworkClient
