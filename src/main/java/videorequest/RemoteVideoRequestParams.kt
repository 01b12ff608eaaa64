/*
 * Parameters for the remote video query; null IDs stand for the All category or difficulty.
 */
package videorequest

internal data class RemoteVideoRequestParams(
    val studioId: Long,
    val pageSize: Int,
    val offset: Int,
    val categoryId: String?,
    val difficultyId: String?,
)
