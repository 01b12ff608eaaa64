package com.weldaza.fma.core.functional

/**
 * Joins concurrent calls for the same request into one: while a call with the same
 * method name, parameter and key runs, further callers wait for its result.
 */
interface CoalescenceOwner {
    /**
     * Only the first caller's block runs. Callers that join get that run's result or exception.
     */
    suspend fun <P, R> executeCoalesced(
        param: P,
        resultType: Class<R>,
        methodName: String,
        key: Any?,
        block: suspend (P) -> R
    ): R
}
