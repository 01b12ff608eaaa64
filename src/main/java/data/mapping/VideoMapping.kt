/*
 * Converts repository video, category and difficulty models into cache entities. The list form
 * maps each video in order. Each video's nested category and difficulty are converted by the two
 * smaller mappers before being stored on the entity.
 */
package data.mapping

import app.video.cache.CategoryEntity
import app.video.cache.DifficultyEntity
import app.video.cache.VideoEntity
import videorepo.Category
import videorepo.Difficulty
import videorepo.Video

internal fun List<Video>.toVideoItems(): List<VideoEntity> =
    map { video -> video.toVideoItem() }

internal fun Category.toProgressItem(): CategoryEntity =
    CategoryEntity(
        id = id,
        name = name,
        description = description
    )

internal fun Difficulty.toLevelItem(): DifficultyEntity =
    DifficultyEntity(id = id, name = name)

/**
 * Copies the scalar fields one-for-one and converts only the nested category and difficulty.
 */
internal fun Video.toVideoItem(): VideoEntity =
    VideoEntity(
        id = id,
        studioId = studioId,
        title = title,
        description = description,
        created = created,
        lastModified = lastModified,
        popularity = popularity,
        durationSeconds = durationSeconds,
        playbackUrl = playbackUrl,
        thumbnailUrl = thumbnailUrl,
        rotation = rotation,
        width = width,
        height = height,
        aspectRatio = aspectRatio,
        instructor = instructor,
        category = category.toProgressItem(),
        difficulty = difficulty.toLevelItem()
    )
