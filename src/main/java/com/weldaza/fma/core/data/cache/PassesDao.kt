/*
 * Gives PassesCacheService the second name PassesDao.
 */
package com.weldaza.fma.core.data.cache

typealias PassesDao = PassesCacheService
