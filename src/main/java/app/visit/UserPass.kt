/*
 * Declares UserPass as an alias of AccountRecord, interchangeable wherever either name appears.
 */
package app.visit

typealias UserPass = AccountRecord
