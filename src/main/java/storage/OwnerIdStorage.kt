package storage

/** Keeps the studio owner id that the app works for; -1 when none is stored. */
interface OwnerIdStorage {
    /**
     * Callers must treat -1 as no owner, never as an id.
     */
    fun getOwnerId(): Int
    fun setOwnerId(ownerId: Int)
}
