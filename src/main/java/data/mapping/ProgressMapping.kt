/*
 * Converts a repository progress status into a cached video state entity.
 */
package data.mapping

import app.video.cache.VideoStateEntity
import app.video.cache.VideoStateEntity.VideoState
import videorepo.ProgressStatus

/**
 * Only in-progress statuses keep their progress value. Unwatched and completed both store 0, so
 * the state field alone separates them from an in-progress video at 0.
 */
internal fun ProgressStatus.toWatchProgress(): VideoStateEntity =
    when (this) {
        is ProgressStatus.InProgressStatus -> VideoStateEntity(
            videoId = videoId,
            videoState = VideoState.IN_PROGRESS,
            progress = progress
        )
        is ProgressStatus.UnwatchedStatus -> VideoStateEntity(
            videoId = videoId,
            videoState = VideoState.UNWATCHED,
            progress = 0
        )
        is ProgressStatus.CompletedStatus -> VideoStateEntity(
            videoId = videoId,
            videoState = VideoState.COMPLETED,
            progress = 0
        )
    }
