/*
 * Makes entity.ReservationRemote usable from app.rows under the same name.
 */
package app.rows

typealias ReservationRemote = entity.ReservationRemote
