package app.home.mapper

import app.visit.VideoModuleEntity
import videorepo.Category
import videorepo.Video
import java.util.Date

fun VideoModuleEntity.toDomainBooking(): Video = Video(
    id = videoId,
    lastId = 0,
    name = title,
    description = "",
    releaseDate = Date(),
    lastModifiedDate = Date(),
    difficulty = 0,
    intensity = difficulty,
    secondaryName = "",
    instructor = instructorName,
    url = "",
    length = 0,
    endAt = 0,
    rating = 0f,
    duration = durationInSeconds,
    category = Category.Info("", categoryName, ""),
    imageUrl = imageUrl,
)
