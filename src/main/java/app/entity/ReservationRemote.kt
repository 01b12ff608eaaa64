/*
 * Makes entity.ReservationRemote usable from app.entity under the same name.
 */
package app.entity

typealias ReservationRemote = entity.ReservationRemote
