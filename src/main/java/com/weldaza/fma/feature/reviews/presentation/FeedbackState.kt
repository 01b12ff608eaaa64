package com.weldaza.fma.feature.reviews.presentation

/** A failure while loading a review, the user's vote on it, or voting on it. */
sealed class FeedbackState {
    /**
     * Each case wraps the failure's cause; the type tells which request failed.
     */
    data class RatingError(val throwable: Throwable) : FeedbackState()

    data class RelationError(val throwable: Throwable) : FeedbackState()

    data class UpVoteError(val throwable: Throwable) : FeedbackState()

    data class DownVoteError(val throwable: Throwable) : FeedbackState()
}
