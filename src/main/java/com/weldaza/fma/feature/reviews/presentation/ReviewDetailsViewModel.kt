package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function

import com.weldaza.chiseledgym.R

import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteDownInteractor
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteUpInteractor

import app.lorrenor.client.DateFormats

import app.review.params.ReviewVoteDownParam
import app.review.params.ReviewVoteUpParam

import app.visit.RatingModel
import app.visit.ReviewResponseHolder
import app.visit.ReviewVote

class ReviewDetailsViewModel {
    private inner class ReviewDownSuspendLambda : suspend () -> Unit {
        override suspend fun invoke() {
            // a review without an id cannot be voted on
            review.value?.id?.let { reviewDownInteractor.execute(ReviewVoteDownParam(it)) }
                ?: throw IllegalArgumentException()
        }
    }

    private inner class ReviewUpSuspendLambda : suspend () -> Unit? {
        override suspend fun invoke(): Unit? {
            return review.value?.id?.let { reviewUpInteractor.execute(ReviewVoteUpParam(it)) }
        }
    }

    class AuthorVoteMapper : Function<ReviewVote, Boolean> {
        override fun apply(reviewVote: ReviewVote): Boolean {
            return reviewVote === ReviewVote.Author
        }
    }

    class NotAuthorVoteMapper : Function<ReviewVote, Boolean> {
        override fun apply(reviewVote: ReviewVote): Boolean {
            return reviewVote !== ReviewVote.Author
        }
    }

    class ReviewDateTextMapper : Function<RatingModel, String> {
        override fun apply(ratingModel: RatingModel): String {
            val response = ratingModel.reviewResponse as? ReviewResponseHolder.Present
            val reviewDate = response?.response?.dateResponded?.let { DateFormats.LONG_DATE.format(it) } ?: ""
            return reviewDate
        }
    }

    class ReviewDateMapper : Function<RatingModel, String> {
        override fun apply(ratingModel: RatingModel): String {
            return DateFormats.LONG_DATE.format(ratingModel.createdAt)
        }
    }

    class FeedbackMessageMapper : Function<ReviewVote, Int> {
        override fun apply(reviewVote: ReviewVote): Int {
            // once the user has voted, thank them instead of asking again
            return if (reviewVote !== ReviewVote.DownVote && reviewVote !== ReviewVote.UpVote) {
                R.string.rating_helpful_query
            } else {
                R.string.feedback_thanks
            }
        }
    }

    class DownVoteMapper : Function<ReviewVote, Boolean> {
        override fun apply(reviewVote: ReviewVote): Boolean {
            return reviewVote === ReviewVote.DownVote
        }
    }

    class UpVoteMapper : Function<ReviewVote, Boolean> {
        override fun apply(reviewVote: ReviewVote): Boolean {
            return reviewVote === ReviewVote.UpVote
        }
    }
}
