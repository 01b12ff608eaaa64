/*
 * Sealed set of states for a video list: three stateless singletons for loading, idle and empty,
 * and three that carry data for loaded videos, a paywall exception and any other failure. Because
 * the class is sealed, a when over it can be exhaustive without an else branch.
 */
package app.video.ui

import app.exception.WrappedException
import videorepo.Video

sealed class VideoListState {
    /**
     * Singleton objects compare by identity, which is enough because each has exactly one
     * instance.
     */
    object Loading : VideoListState()
    object Idle : VideoListState()
    object Empty : VideoListState()
    class Success(val videos: List<Video>) : VideoListState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false

            // Two Success states match when their video lists hold equal elements in the same
            // order.
            if (videos != other.videos) return false

            return true
        }

        override fun hashCode(): Int {
            return videos.hashCode()
        }

        override fun toString(): String {
            return "Success(videos=$videos)"
        }
    }

    class Paywall(val error: WrappedException) : VideoListState()  {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Paywall) return false
            if (error != other.error) return false

            return true
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }

        override fun toString(): String {
            return "Paywall(error=$error)"
        }

    }

    class Error(val error: Throwable) : VideoListState()  {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error) return false
            // Throwable does not override equals, so unless the exception type does, two Error
            // states match only when they hold the same exception instance.
            if (error != other.error) return false

            return true
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }

        override fun toString(): String {
            return "Error(error=$error)"
        }

    }
}
