/*
 * Keeps each video's watch state and progress as two preference entries keyed by video id. Studio
 * selection is passed through to the sync source.
 */
package com.galrelor.videoplayer.data.cache

import android.content.SharedPreferences
import app.video.cache.VideoStateEntity.VideoState
import videorepo.ProgressStatus
import videorepo.SyncSource

/**
 * [LocalStore] that takes the selected studio from [syncSource] and keeps the playback progress of videos
 * in [preferences].
 */
class LocalStoreImpl(
    private val syncSource: SyncSource,
    private val preferences: SharedPreferences
) : LocalStore {

    override suspend fun getSelectedStudioId(): Long? = syncSource.getSelectedStudioId()

    override suspend fun getProgress(videoId: String): ProgressStatus? {
        // Nothing stored for the video gives null, and a stored name that is not a VideoState
        // makes valueOf throw.
        val state = preferences.getString(stateKey(videoId), null) ?: return null
        return when (VideoState.valueOf(state)) {
            VideoState.UNWATCHED -> ProgressStatus.UnwatchedStatus(videoId)
            // Progress missing from the preferences reads as 0.
            VideoState.IN_PROGRESS ->
                ProgressStatus.InProgressStatus(videoId, preferences.getLong(progressKey(videoId), 0L))
            VideoState.COMPLETED -> ProgressStatus.CompletedStatus(videoId)
        }
    }

    override suspend fun saveProgress(status: ProgressStatus) {
        // Only the in-progress state keeps its progress; the other states store 0.
        val (state, progress) = when (status) {
            is ProgressStatus.UnwatchedStatus -> Pair(VideoState.UNWATCHED, 0L)
            is ProgressStatus.InProgressStatus -> Pair(VideoState.IN_PROGRESS, status.progress)
            is ProgressStatus.CompletedStatus -> Pair(VideoState.COMPLETED, 0L)
        }
        // Both keys go in one edit, and apply writes them in the background. For example,
        // InProgress of v1 at 1500 stores IN_PROGRESS and 1500 under the two v1 keys.
        preferences.edit()
            .putString(stateKey(status.videoId), state.name)
            .putLong(progressKey(status.videoId), progress)
            .apply()
    }

    private fun stateKey(videoId: String) = "video_state_$videoId"

    private fun progressKey(videoId: String) = "video_progress_$videoId"
}
