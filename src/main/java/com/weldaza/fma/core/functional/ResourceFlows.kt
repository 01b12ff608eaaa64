/*
 * Wraps a flow's values in Resource2 results. asResource does the work, and the other five
 * extensions return that same flow widened to Resource2.
 */
package com.weldaza.fma.core.functional

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** Emits each value as [Resource2.Success] and a failure of the flow as [Resource2.Error]. */
fun <T> Flow<T>.asResource(): Flow<Resource2.Result<T>> =
    map<T, Resource2.Result<T>> { Resource2.Success(it) }
        .catch { emit(Resource2.Error(it)) }

/**
 * Only the declared type differs from asResource; the emissions are identical.
 */
fun <T> Flow<T>.toResource(): Flow<Resource2<T>> = asResource()

fun <T> Flow<T>.toResourceFlow(): Flow<Resource2<T>> = asResource()

fun <T> Flow<T>.toResult(): Flow<Resource2<T>> = asResource()

fun <T> Flow<T>.asResult(): Flow<Resource2<T>> = asResource()

fun <T> Flow<T>.asFlow(): Flow<Resource2<T>> = asResource()
