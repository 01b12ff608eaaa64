/*
 * Bundles the display fields of one video thumbnail, with a duration description alongside the
 * duration text.
 */
package videoviews

data class VideoThumbnailView(
    val difficultyView: DifficultyView,
    val title: String,
    val categoryAndInstructor: String,
    val duration: String,
    val durationDescription: String,
    val videoThumbnailImageUrl: String
)
