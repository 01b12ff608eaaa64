/*
 * Delegates to ResultUnwrapper.unwrapOrThrow, passing this result and successMapper.
 */
package mapper

import app.mapper.ResultUnwrapper
import app.result.ResultModel

fun <T, R> ResultModel<T>.unwrapOrThrow(successMapper: (T) -> R): R =
    ResultUnwrapper.unwrapOrThrow(this, successMapper)
