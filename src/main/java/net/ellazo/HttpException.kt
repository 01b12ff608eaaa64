/*
 * Carries an HTTP status code plus the error response's content type and body text.
 */
package net.ellazo

class HttpException(
    val code: Int,
    val contentType: String,
    val errorBody: String
) : Exception()
