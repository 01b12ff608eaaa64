/*
 * Holds one Video, set through postVideo or the booking setter, and maps it into title, subtitle,
 * description, image, poster and a difficulty theme attribute. requestUrl emits the current
 * playback URL through url. Each emission on url also produces the video's id on bookingSource.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.SingleLiveEvent
import videorepo.Video

class VideoDetailViewModel : ViewModel() {
    private val videoSource = MutableLiveData<Video>()
    private val urlEvent = SingleLiveEvent<String?>()
    val url: LiveData<String?> = urlEvent

    val title = videoSource.map(TitleMapper())

    val subtitle = videoSource.map(SubtitleMapper())

    /**
     * Changes each time a new video is posted. An unknown difficulty id gives 0.
     */
    val difficultyAttr = videoSource.map { video ->
        difficultyToAttr(video.difficulty.id)
    }

    val description = videoSource.map(DescriptionMapper())

    val imageUrl = videoSource.map(ImageUrlMapper())

    val posterUrl = videoSource.map(PosterUrlMapper())

    /**
     * Maps a difficulty key to its theme attribute, or 0 if the key is not known.
     */
    private fun difficultyToAttr(difficulty: String): Int =
        when (difficulty) {
            "beginner" -> R.attr.videoDifficultyBeginner
            "intermediate" -> R.attr.videoDifficultyIntermediate
            "advanced" -> R.attr.videoDifficultyAdvanced
            "all_levels" -> R.attr.videoDifficultyAllLevels
            else -> 0
        }

    /** The video shown; set by the new-videos module. */
    var booking: Video?
        get() = videoSource.value
        set(value) {
            // A null assignment is ignored, so the video cannot be cleared this way. The getter
            // still shows the old value until the posted update runs on the main thread.
            value?.let(::postVideo)
        }

    /** The video's id, each time [requestUrl] asks for the video. */
    val bookingSource: LiveData<String?> = url.map { booking?.id }

    fun postVideo(entity: Video) {
        // postValue allows calls from any thread.
        videoSource.postValue(entity)
    }

    fun requestUrl() {
        // Emits null when no video has been set yet.
        urlEvent.postValue(videoSource.value?.playbackUrl)
    }
}
