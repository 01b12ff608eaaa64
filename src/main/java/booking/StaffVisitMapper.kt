/*
 * Aliases StaffVisitMapper to app.booking.ClientFetcher; both names denote one type.
 */
package booking

typealias StaffVisitMapper = app.booking.ClientFetcher
