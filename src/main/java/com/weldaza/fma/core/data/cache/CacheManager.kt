/*
 * Gives PassesCacheService, the passes DAO, the second name CacheManager.
 */
package com.weldaza.fma.core.data.cache

typealias CacheManager = PassesCacheService
