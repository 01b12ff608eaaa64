/*
 * Room DAO for a site's cached payment methods. Callers observe them either sorted through a raw
 * query or unsorted through a fixed query. save replaces a site's rows inside one transaction.
 * Deletes work per site, per id or on the whole table.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import app.mapping2.toRow
import app.rows.CachedPaymentMethod
import entity.PaymentMethodRow
import kotlinx.coroutines.flow.Flow

/** The payment methods cached per site. */
@Dao
abstract class LocationCache : BaseDao<PaymentMethodRow>() {

    /**
     * Sorted view of the site's methods; an empty orderBy gives the same rows as
     * getPaymentMethods.
     */
    fun observePaymentMethods(siteId: Int, orderBy: List<Pair<String, Boolean>>): Flow<List<PaymentMethodRow>> =
        observeRawPaymentMethods(
            CacheQuery("SELECT * FROM payment_method WHERE siteId = ? ${buildOrderBy(orderBy)}", arrayOf(siteId))
        )

    @Query("SELECT * FROM payment_method WHERE siteId = :siteId")
    abstract fun getPaymentMethods(siteId: Int): Flow<List<PaymentMethodRow>>

    /** Replaces the site's payment methods with [paymentMethods]. */
    @Transaction
    open suspend fun save(siteId: Int, paymentMethods: List<CachedPaymentMethod>) {
        // Deleting first drops methods the new list no longer has; @Transaction makes the delete
        // and insert commit together.
        refresh(siteId)
        insertAll(paymentMethods.map { it.toRow(siteId) })
    }

    /** Drops the site's payment methods, so that they are loaded again. */
    @Query("DELETE FROM payment_method WHERE siteId = :siteId")
    abstract suspend fun refresh(siteId: Int): Int

    /**
     * Empties the whole table for every site and returns the number of rows removed.
     */
    @Query("DELETE FROM payment_method")
    abstract suspend fun clear(): Int

    /**
     * Takes the row id as a String, unlike the Int site id used elsewhere here.
     */
    @Query("DELETE FROM payment_method WHERE id = :id")
    abstract suspend fun deleteRecord(id: String): Int

    /**
     * observedEntities lets Room re-run the raw query whenever payment_method changes.
     */
    @RawQuery(observedEntities = [PaymentMethodRow::class])
    protected abstract fun observeRawPaymentMethods(query: CacheQuery): Flow<List<PaymentMethodRow>>
}
