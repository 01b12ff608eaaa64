package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import app.lorrenor.client.DateFormats
import app.visit.AccountRecord
import cache.AccountRow
import kotlinx.coroutines.flow.Flow

/** The user's passes, cached a page at a time. */
@Dao
abstract class PassesCacheService : BaseDao<AccountRow>() {

    /** A page of the cached passes: the inactive ones if [isIncludeInactive], else the active ones. */
    fun getPasses(
        isIncludeInactive: Boolean,
        orderBy: List<Pair<String, Boolean>>,
        limit: Int,
        offset: Int
    ): Flow<List<AccountRow>> {
        // isIncludeInactive = true selects only inactive rows, not active and inactive together.
        val filter = if (isIncludeInactive) "WHERE is_active = 0" else "WHERE is_active = 1"
        // Example: limit 20 and offset 40 give rows 41 to 60, the third page of 20.
        return observeRawPasses(
            CacheQuery("SELECT * FROM passes $filter ${buildOrderBy(orderBy)} LIMIT ? OFFSET ?", arrayOf(limit, offset))
        )
    }

    /** Replaces the cached passes of the kind that was loaded: the inactive ones if [isIncludeInactive], else the active ones. */
    @Transaction
    open suspend fun savePasses(passes: List<AccountRecord>, isIncludeInactive: Boolean) {
        // isIncludeInactive true deletes the inactive rows (active = false), the same kind
        // getPasses shows for that flag; the other kind stays.
        deletePasses(active = !isIncludeInactive)
        insertAll(passes.map { it.toAccountRow() })
    }

    /** Replaces all cached passes with [passes]. */
    @Transaction
    open suspend fun replacePasses(passes: List<AccountRecord>) {
        // Deletes active and inactive rows alike, unlike savePasses.
        deleteAll()
        insertAll(passes.map { it.toAccountRow() })
    }

    @Query("DELETE FROM passes")
    abstract suspend fun deleteAll(): Int

    /**
     * Room stores Boolean as 0 or 1, matching the is_active = 0 / 1 filters in getPasses.
     */
    @Query("DELETE FROM passes WHERE is_active = :active")
    protected abstract suspend fun deletePasses(active: Boolean): Int

    /**
     * Needed so each page's flow emits again when passes changes.
     */
    @RawQuery(observedEntities = [AccountRow::class])
    protected abstract fun observeRawPasses(query: CacheQuery): Flow<List<AccountRow>>

    // The inverse of app.mapper.toMembership, field by field.
    private fun AccountRecord.toAccountRow() = AccountRow(
        id = id,
        membershipId = ownerId,
        name = name,
        active = isActive,
        expirationDate = DateFormats.ISO_DATETIME_FORMAT.format(expirationDate),
        activatedDate = DateFormats.ISO_DATETIME_FORMAT.format(activatedDate),
        paymentDate = DateFormats.ISO_DATETIME_FORMAT.format(paymentDate),
        trial = isPaid,
        total = totalCount,
        remaining = remainingCount,
        used = paidCount,
        programType = programType.name,
        description = programName,
        paymentId = amount,
        invoiceId = balance
    )
}
