/*
 * Suspending store of Long ids: read all, insert a batch, delete one.
 */
package app.data.repository

interface IdStore {
    suspend fun getIds(): List<Long>
    suspend fun insertIds(ids: List<Long>)
    suspend fun deleteId(id: Long)
}
