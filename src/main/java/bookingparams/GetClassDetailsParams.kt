/*
 * Aliases GetClassDetailsParams to params.GetClassDetailsParam, so the two are interchangeable.
 */
package bookingparams

typealias GetClassDetailsParams = params.GetClassDetailsParam
