/*
 * Gives HomeModuleCache the second name LocalHomeModuleCache.
 */
package com.weldaza.fma.core.data.cache

typealias LocalHomeModuleCache = HomeModuleCache
