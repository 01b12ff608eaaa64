package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function

import com.weldaza.chiseledgym.R


import app.lorrenor.client.DateFormats

import app.review.params.ReviewVoteDownParam
import app.review.params.ReviewVoteUpParam

import app.visit.RatingModel
import app.visit.ReviewResponseHolder
import app.visit.ReviewVote

internal class ReviewDownSuspendLambda(private val viewModel: ReviewDetailsViewModel) : suspend () -> Unit {
        override suspend fun invoke() {
            // a review without an id cannot be voted on
            viewModel.ratingData.value?.id?.let { viewModel.reviewVoteDown.execute(ReviewVoteDownParam(it)) }
                ?: throw IllegalArgumentException()
        }
    }

internal class ReviewUpSuspendLambda(private val viewModel: ReviewDetailsViewModel) : suspend () -> Unit? {
        override suspend fun invoke(): Unit? {
            return viewModel.ratingData.value?.id?.let { viewModel.reviewVoteUp.execute(ReviewVoteUpParam(it)) }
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
