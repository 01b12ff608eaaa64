/*
 * Describes one video of the studio's library as the repository holds it, with non-null fields
 * apart from the thumbnail URL.
 */
package videorepo

import java.util.Date

/**
 * The secondary constructor sets popularity to 0 and rotation to an empty string, since its
 * parameters have neither. It takes difficulty before category, which is the reverse of the
 * primary constructor's order, and passes them on in the primary's order.
 */
data class Video(
    val id: String,
    val studioId: Long,
    val title: String,
    val description: String,
    val created: Date,
    val lastModified: Date,
    val popularity: Int,
    val durationSeconds: Long,
    val playbackUrl: String,
    val thumbnailUrl: String?,
    val rotation: String,
    val width: Int,
    val height: Int,
    val aspectRatio: Float,
    val instructor: String,
    val category: Category,
    val difficulty: Difficulty
) {
    /** The remote mapper's form: the site is the studio; the file size and the fallback url are not kept. */
    constructor(
        id: String, siteId: Long, title: String, description: String, createdAt: Date, updatedAt: Date,
        durationSeconds: Long, fileSizeBytes: Long, playbackUrl: String, fallbackPlaybackUrl: String?,
        thumbnailUrl: String?, width: Int, height: Int, aspectRatio: Float, instructor: String,
        difficulty: Difficulty, category: Category
    ) : this(
        id, siteId, title, description, createdAt, updatedAt, 0, durationSeconds, playbackUrl,
        thumbnailUrl, "", width, height, aspectRatio, instructor, category, difficulty
    )
}
