/*
 * Aliases AddClientToWaitlistParams to app.booking.params.AddClientToWaitlistParam, so the two are
 * interchangeable.
 */
package bookingparams

typealias AddClientToWaitlistParams = app.booking.params.AddClientToWaitlistParam
