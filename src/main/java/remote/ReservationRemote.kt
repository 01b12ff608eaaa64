/*
 * Makes entity.ReservationRemote available in the remote package as ReservationRemote.
 */
package remote

typealias ReservationRemote = entity.ReservationRemote
