/*
 * Gives CacheStore the second name CacheStore2.
 */
package com.weldaza.fma.core.data.cache

typealias CacheStore2 = CacheStore
