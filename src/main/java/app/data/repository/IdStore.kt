package app.data.repository

interface IdStore {
    suspend fun getIds(): List<Long>
    suspend fun deleteIds(ids: List<Long>)
    suspend fun deleteId(id: Long)
}
