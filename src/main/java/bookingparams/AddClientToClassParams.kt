/*
 * Aliases AddClientToClassParams to app.booking.params.AddClientToClassParam, so the two are
 * interchangeable.
 */
package bookingparams

typealias AddClientToClassParams = app.booking.params.AddClientToClassParam
