/*
 * Keeps favourite location ids in a data cache. Each id is wrapped in a row on insert, and rows
 * are unwrapped back to plain ids on read.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.DataCache
import app.data.repository.IdStore
import entity.FavoriteLocationRow

class FavoriteLocationIdRepositoryImpl(private val cachedFavoriteLocationService: DataCache):
    IdStore {

    override suspend fun insertIds(ids: List<Long>) = cachedFavoriteLocationService.insertAll(ids.map(::FavoriteLocationRow))

    /**
     * A null result from the cache comes back as an empty list.
     */
    override suspend fun getIds(): List<Long> = cachedFavoriteLocationService.getIds()?.map { it.id } ?: emptyList()

    override suspend fun deleteId(id: Long) = cachedFavoriteLocationService.deleteId(id)

}
