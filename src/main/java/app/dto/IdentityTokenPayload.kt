/*
 * Makes model.IdentityTokenPayload usable from app.dto under the same name.
 */
package app.dto

typealias IdentityTokenPayload = model.IdentityTokenPayload
