/*
 * Exposes app.login.GetLastKnownVideoState in this package under the same name.
 */
package login

typealias GetLastKnownVideoState = app.login.GetLastKnownVideoState
