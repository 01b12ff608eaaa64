/*
 * Makes moretab.UserState usable from app.domain under the same name.
 */
package app.domain

typealias UserState = moretab.UserState
