/*
 * Adapts a stored video module into a repository Video by copying its id, title, difficulty,
 * instructor, duration, category name and image URL; every other field gets a zero, empty or
 * current-time default.
 */
package app.home.mapper

import app.visit.VideoModuleEntity
import videorepo.Category
import videorepo.Video
import java.util.Date

fun VideoModuleEntity.toDomainBooking(): Video = Video(
    id = videoId,
    studioId = 0,
    title = title,
    description = "",
    created = Date(),
    lastModified = Date(),
    popularity = 0,
    difficulty = difficulty,
    rotation = "",
    instructor = instructorName,
    playbackUrl = "",
    width = 0,
    height = 0,
    aspectRatio = 0f,
    durationSeconds = durationInSeconds,
    category = Category("", categoryName, ""),
    thumbnailUrl = imageUrl,
)
