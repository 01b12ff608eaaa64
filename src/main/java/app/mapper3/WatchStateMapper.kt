/*
 * Translates a cached video state into the matching ProgressStatus variant, keyed by the video id.
 */
package app.mapper3

import app.video.cache.VideoStateEntity
import app.video.cache.VideoStateEntity.VideoState
import videorepo.ProgressStatus

object WatchStateMapper {
    fun toWatchState(entity: VideoStateEntity): ProgressStatus =
        when (entity.videoState) {
            VideoState.UNWATCHED -> ProgressStatus.UnwatchedStatus(entity.videoId)
            // Only the in-progress variant carries the stored progress value.
            VideoState.IN_PROGRESS -> ProgressStatus.InProgressStatus(entity.videoId, entity.progress)
            VideoState.COMPLETED -> ProgressStatus.CompletedStatus(entity.videoId)
        }
}
