/*
 * Builds a VideoDetailView, a VideoThumbnailView and a VideoPlayerView from the repository video
 * model. The first two share the difficulty mapping, the joined instructor and category line, and
 * the elapsed-time duration string. A missing thumbnail URL becomes an empty string in all three.
 */
package video.mapping

import android.content.Context
import android.text.format.DateUtils
import app.format.formatDuration
import com.weldaza.fma.feature.video.presentation.VideoPlayerView
import videoviews.VideoDetailView
import videoviews.VideoThumbnailView
import videorepo.Video

/**
 * Blank parts are dropped before joining, so an empty instructor yields just the category name
 * without a dangling bullet.
 */
private fun Video.joinNonBlank() = listOf(instructor, category.name).filterNot { it.isBlank() }.joinToString(" \u2022 ")

/**
 * formatElapsedTime renders seconds as MM:SS or H:MM:SS, so 125 becomes "02:05".
 */
fun Video.toVideoCard(context: Context): VideoDetailView =
    VideoDetailView(
        difficultyView = difficulty.toVideoDifficulty(context),
        title = title,
        categoryAndInstructor = joinNonBlank(),
        duration = DateUtils.formatElapsedTime(durationSeconds),
        videoThumbnailImageUrl = thumbnailUrl ?: "",
        description = description
    )

fun Video.toVideoDetail(context: Context) : VideoThumbnailView =
    VideoThumbnailView(
        difficultyView = difficulty.toVideoDifficulty(context),
        title = title,
        categoryAndInstructor = joinNonBlank(),
        duration = DateUtils.formatElapsedTime(durationSeconds),
        durationDescription = formatDuration(durationSeconds),
        videoThumbnailImageUrl = thumbnailUrl ?: "",
    )

fun Video.toVideoPlayerView(): VideoPlayerView =
    VideoPlayerView(
        id = id,
        coverImageUrl = thumbnailUrl ?: "",
        playbackUrl = playbackUrl,
        aspectRatio = aspectRatio,
        duration = durationSeconds,
        title = title,
        instructor = instructor
    )
