/*
 * Bundles the difficulty and display strings for one video's detail, including its thumbnail URL.
 */
package videoviews

data class VideoDetailView(
    val difficultyView: DifficultyView,
    val title: String,
    val categoryAndInstructor: String,
    val duration: String,
    val videoThumbnailImageUrl: String,
    val description: String
)
