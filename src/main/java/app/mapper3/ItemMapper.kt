/*
 * Maps cached video entities to Video models field by field, handing the nested category to
 * StatusMapper and the difficulty to CategoryMapper.
 */
package app.mapper3

import app.video.cache.VideoEntity
import videorepo.Video

object ItemMapper {
    /**
     * Keeps the input order and size, so an empty list yields an empty list.
     */
    fun List<VideoEntity>.mapAll(): List<Video> {
        return this.map { it.toModel() }
    }

    /**
     * A null category becomes Category.All through StatusMapper.
     */
    fun VideoEntity.toModel(): Video {
        return Video(
            id = this.id,
            studioId = this.studioId,
            title = this.title,
            description = this.description,
            created = this.created,
            lastModified = this.lastModified,
            popularity = this.popularity,
            durationSeconds = this.durationSeconds,
            playbackUrl = this.playbackUrl,
            thumbnailUrl = this.thumbnailUrl,
            rotation = this.rotation,
            width = this.width,
            height = this.height,
            aspectRatio = this.aspectRatio,
            instructor = this.instructor,
            category = StatusMapper.toDownloadState(this.category),
            difficulty = CategoryMapper.toCategory(this.difficulty),
        )
    }
}
