/*
 * Extension shorthands that forward to CacheFlowMapper, so a null value or an empty collection
 * becomes CacheEmpty and anything else a Hit. toCacheFlow, mapToCacheResults and toFlow behave
 * identically.
 */
package com.weldaza.fma.core.data.cache

import kotlinx.coroutines.flow.Flow

fun <T> T?.toCacheResult(): CacheResult<T> = CacheFlowMapper.toCacheResult(this)

fun <T> List<T>.toCacheResultList(): CacheResult<List<T>> = CacheFlowMapper.toCacheResult(this)

fun <T> Flow<T?>.toCacheFlow(): Flow<CacheResult<T>> = CacheFlowMapper.toCacheFlow(this)

/**
 * A list flow fits Flow<T?> with T as the list, so an empty list emits CacheEmpty.
 */
fun <T> Flow<List<T>>.toCacheListFlow(): Flow<CacheResult<List<T>>> = CacheFlowMapper.toCacheFlow(this)

fun <T> Flow<T?>.mapToCacheResults(): Flow<CacheResult<T>> = CacheFlowMapper.toCacheFlow(this)

fun <T> Flow<T?>.toFlow(): Flow<CacheResult<T>> = CacheFlowMapper.toCacheFlow(this)
