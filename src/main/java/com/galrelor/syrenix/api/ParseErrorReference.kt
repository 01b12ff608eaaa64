/*
 * Adapts the repository's error parser into a plain function value.
 */
package com.galrelor.syrenix.api

import okhttp3.ResponseBody

internal class ParseErrorReference(private val repository: SyreNixRepositoryImpl) : (ResponseBody) -> Nothing {
    /**
     * Returns Nothing, so a call never returns normally.
     */
    override fun invoke(body: ResponseBody): Nothing = repository.parseAndThrowError(body)
}
