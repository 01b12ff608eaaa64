package com.weldaza.fma.core.data.cache

/** A cached site setting, as the settings cache stores and returns it. */
typealias CacheEntry = CacheItem
