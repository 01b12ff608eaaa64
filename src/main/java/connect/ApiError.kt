/*
 * Makes app.dto.ApiError available as connect.ApiError; it is the same type.
 */
package connect

typealias ApiError = app.dto.ApiError
