package videorepo

/**
 * Source of the studio whose videos are shown.
 */
interface SyncSource {
    /**
     * Nullable: the source may have no studio id to return.
     */
    suspend fun getSelectedStudioId(): Long?
}
