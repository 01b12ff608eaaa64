/*
 * Aliases MainHandler to app.booking.LocationsLoader; both names denote one type.
 */
package booking

typealias MainHandler = app.booking.LocationsLoader
