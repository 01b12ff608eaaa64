package videorepo

/**
 * A category section of the video feed with its first videos.
 */
data class VideoFeedItem(
    val category: CategoryRecord,
    val videos: List<Video>
)
