package com.galrelor.videoplayer.data.remote.mapper

import logging.Logger
import video.PipelineMetadata
import video.Video
import videorepo.Category
import videorepo.Difficulty
import videorepo.VideoApi
import java.util.Date
import videorepo.Video as VideoRepoVideo

/**
 * Returns 0f when either dimension is missing or not positive; for example, 1920 by 1080 gives
 * about 1.78.
 */
private fun computeAspectRatio(video: PipelineMetadata): Float {
    return if ((video.sourceWidth != null && video.sourceHeight != null)
        && video.sourceWidth > 0 && video.sourceHeight > 0
    ) {
        video.sourceWidth.toFloat() / video.sourceHeight.toFloat()
    } else 0f
}

internal suspend fun List<Video>.toDomain(
    siteId: Long,
    api: VideoApi
): List<VideoRepoVideo?> {

    return this.map {
        try {
            it.toDomainVideo(siteId, api)
        } catch (e: Throwable) {
            Logger.logError(e)
            null
        }
    }
}


internal suspend fun Video.toDomainVideo(
    siteId: Long,
    api: VideoApi,
): VideoRepoVideo {
    val videoId = this.id ?: error("Video id is a required field")

    val user = this.userSuppliedMetaData
        ?: error("Video $videoId was missing userSuppliedMetaData")

    val pipeline = this.pipelineGeneratedMetaData
        ?: error("Video $videoId was missing pipelineGeneratedMetaData")

    val sourceInfo = this.sourceMediaInfo
        ?: error("Video $videoId was missing sourceMediaInfo")

    // Prefers HLS, then DASH, then the first listed url; if all are missing or the list is empty,
    // the video is rejected.
    val playbackUrl = pipeline.hlsUrl
        ?: pipeline.dashUrl
        ?: pipeline.playbackUrls?.firstOrNull()
        ?: error("Video $videoId has no usable playback url")

    // A null or blank preview url falls through to the first pipeline fallback url, which may
    // itself be null.
    val fallbackUrl = user.previewUrl.takeIf { !it.isNullOrBlank() }
        ?: pipeline.fallbackUrls?.firstOrNull()

    val category = user.categoryName?.let { api.fetchCategoryByName(it) }
        ?: Category.DEFAULT

    val difficulty = user.difficultyName?.let { api.fetchDifficultyByName(it) }
        ?: Difficulty.DifficultyAll

    return VideoRepoVideo(
        id = videoId,
        siteId = siteId,
        title = user.title ?: "",
        description = user.description ?: "",
        createdAt = this.publishedAt ?: Date(),
        updatedAt = this.updatedAt ?: Date(),
        durationSeconds = this.durationSeconds ?: 0,
        fileSizeBytes = sourceInfo.sizeBytes ?: 0L,
        playbackUrl = playbackUrl,
        fallbackPlaybackUrl = fallbackUrl,
        thumbnailUrl = pipeline.thumbnailUrl ?: "",
        width = pipeline.width ?: 0,
        height = pipeline.height ?: 0,
        aspectRatio = computeAspectRatio(pipeline),
        instructor = user.instructorName ?: "",
        difficulty = difficulty,
        category = category
    )
}
