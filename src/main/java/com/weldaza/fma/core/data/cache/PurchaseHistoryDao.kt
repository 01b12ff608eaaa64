package com.weldaza.fma.core.data.cache

/**
 * Another name for PurchaseHistoryCache.
 */
typealias PurchaseHistoryDao = PurchaseHistoryCache
