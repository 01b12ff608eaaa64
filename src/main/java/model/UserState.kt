/*
 * Exposes moretab.UserState in the model package as UserState.
 */
package model

typealias UserState = moretab.UserState
