/*
 * Loads, saves, deletes and counts classes. Class details come both as a one-shot suspend call and
 * as a Flow, and payment status comes as a Flow. The detail and status reads default FetchMode to
 * null. deleteClasses takes an Int site id, while saveClasses takes a Long.
 */
package app.data.repository

import app.visit.ClassEntity
import app.visit.ClassListEntry
import app.visit.ClassPaymentStatus
import kotlinx.coroutines.flow.Flow

interface ClassRepository {
    suspend fun fetchClasses(): List<ClassListEntry>
    suspend fun fetchClassDetailsSuspend(classId: Long, siteId: Long, mode: FetchMode? = null): ClassEntity
    fun fetchClassDetails(classId: Long, siteId: Long, mode: FetchMode? = null): Flow<ClassEntity>
    suspend fun saveClasses(siteId: Long, classes: List<ClassEntity>): List<Long>
    suspend fun deleteClasses(siteId: Int, ids: List<Long>): List<Long>
    suspend fun countClasses(classes: List<ClassEntity>): Int
    fun fetchClassPaymentStatus(
        classId: Long,
        siteId: Long,
        mode: FetchMode? = null
    ): Flow<ClassPaymentStatus>
}
