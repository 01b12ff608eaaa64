/*
 * Drives a review details screen. It holds the rating given to setRating in one LiveData and the
 * current user's vote relation to that rating in another, and most display fields are mapped from
 * one of these two. Call setRating first, because the relation fetch, both vote calls and the
 * refresh read that rating or its id. A successful up or down vote records the new relation at
 * once, then reloads the review so its score and text match the server. Failures of the reload,
 * the relation fetch and either vote all go out on voteResults, while relationResults carries
 * loaded or retry ratings.
 */
package com.weldaza.fma.feature.reviews.presentation

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.weldaza.chiseledgym.R
import com.weldaza.fma.core.functional.RemoteCall
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.reviews.domain.interactor.GetReview
import com.weldaza.fma.feature.reviews.domain.interactor.GetUserRelationToReview
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteDown
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteUp
import kotlinx.coroutines.launch

import app.lorrenor.client.DateFormats

import app.review.params.GetReviewParam
import app.review.params.GetUserRelationToReviewParam
import app.review.params.ReviewVoteDownParam
import app.review.params.ReviewVoteUpParam

import app.visit.RatingModel
import app.visit.ReviewResponseHolder
import app.visit.ReviewVote

class ReviewDetailsViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val reviewVoteUp: ReviewVoteUp,
    private val reviewVoteDown: ReviewVoteDown,
    private val getUserRelationToReview: GetUserRelationToReview,
    private val getReview: GetReview
) : ViewModel() {

  /**
   * Private source for every rating-derived field; until setRating posts a value, none of them
   * emit.
   */
  private val ratingData = MutableLiveData<RatingModel>()
  /**
   * Holds the user's ReviewVote for the shown review, set only by the relation fetch or after a
   * successful vote.
   */
  private val relationData = MutableLiveData<ReviewVote>()

  /**
   * Receives the same rating in setRating before ratingData is posted.
   */
  val ratingState = GetCategoryVideosPagedList()

  /**
   * Each field recomputes through its mapper when ratingData changes; for example, ratingDetail
   * formats createdAt, while ratingDate formats the response's dateResponded.
   */
  val ratingSummary: LiveData<String> =
      ratingData.map(RatingSummaryMapper()::apply)
  val ratingDetail: LiveData<String> =
      ratingData.map(ReviewDateMapper()::apply)
  val ratingScore: LiveData<Int> =
      ratingData.map(RatingScoreMapper()::apply)
  val ratingVotes: LiveData<Int> =
      ratingData.map(RatingVotesMapper()::apply)
  val ratingVisible: LiveData<Boolean> =
      ratingData.map(RatingVisibleMapper()::apply)
  val ratingAuthor: LiveData<String> =
      ratingData.map(RatingAuthorMapper()::apply)
  val ratingDate: LiveData<String> =
      ratingData.map(ReviewDateTextMapper()::apply)

  /**
   * True only while the relation fetch runs, not during votes or the rating reload.
   */
  val loading = MutableLiveData(false)
  /**
   * True for every relation except Author, so a review the user has already voted on stays
   * votable.
   */
  val upVoteEnabled =
      relationData.map(NotAuthorVoteMapper()::apply)
  val downVoteEnabled =
      relationData.map(NotAuthorVoteMapper()::apply)
  // the author can't vote on their own review
  val voteVisible =
      relationData.map(NotAuthorVoteMapper()::apply)
  val voteLoading =
      relationData.map(DownVoteMapper()::apply)
  /**
   * Emits a string resource id chosen by FeedbackMessageMapper, not a number of votes.
   */
  val voteCount =
      relationData.map(FeedbackMessageMapper()::apply)

  private val mutableRelationResults = SingleLiveEvent<RelationState>()
  val relationResults: LiveData<RelationState> = mutableRelationResults

  private val mutableVoteResults = SingleLiveEvent<FeedbackState>()
  val voteResults: LiveData<FeedbackState> = mutableVoteResults

  /**
   * Reloads the review by the current rating's id, and with no id the block throws
   * IllegalArgumentException instead of calling getReview. On success the fresh model replaces
   * ratingData and is also sent as RelationState.Loaded, and an error goes out as RatingError on
   * voteResults.
   */
  private suspend fun refreshRating() {

    val ratingResult = RemoteCall.execute {
      ratingData.value?.id?.let {
        getReview(GetReviewParam(it))
      } ?: throw IllegalArgumentException()
    }

    when (ratingResult) {
      is Resource2.Success -> {
        ratingData.postValue(ratingResult.data)
        mutableRelationResults.postValue(RelationState.Loaded(ratingResult.data))
      }
      is Resource2.Error -> {
        mutableVoteResults.postValue(FeedbackState.RatingError(ratingResult.throwable))
      }
    }

  }

  private fun fetchRelationToReview(
      rating: RatingModel
  ) {
    // Launched in viewModelScope, so the fetch is cancelled when the ViewModel is cleared.
    viewModelScope.launch {

      loading.postValue(true)

      val relationResult = RemoteCall.execute {
        getUserRelationToReview(
            GetUserRelationToReviewParam(rating.id)
        )
      }

      when (relationResult) {
        is Resource2.Success -> {
          relationData.postValue(relationResult.data)
        }
        is Resource2.Error -> {
          mutableVoteResults.postValue(FeedbackState
              .RelationError(relationResult.throwable))
        }
      }

      // Reached after either the success or the error branch, so loading returns to false whatever
      // the outcome.
      loading.postValue(false)

    }
  }

  fun reviewDown() {
    viewModelScope.launch {

      val downResult = RemoteCall.execute(ReviewDownSuspendLambda())

      when (downResult) {
        is Resource2.Success -> {
          // Records the vote before the reload so the vote fields update without waiting for it;
          // refreshRating then runs in the same coroutine.
          relationData.postValue(ReviewVote.DownVote)
          refreshRating()
        }
        is Resource2.Error -> {
          mutableVoteResults.postValue(FeedbackState.DownVoteError(downResult.throwable))
        }
      }

    }
  }

  fun reviewUp() {
    viewModelScope.launch {

      val upResult = RemoteCall.execute(ReviewUpSuspendLambda())

      when (upResult) {
        is Resource2.Success -> {
          // Same order as reviewDown: the vote is recorded first, then the rating is reloaded.
          relationData.postValue(ReviewVote.UpVote)
          refreshRating()
        }
        is Resource2.Error -> {
          mutableVoteResults.postValue(FeedbackState.UpVoteError(upResult.throwable))
        }
      }

    }
  }

  fun setRating(rating: RatingModel) {

    ratingState.load(rating)
    ratingData.postValue(rating)

    // Signed-out users skip the relation fetch, which leaves relationData empty, so the vote
    // fields emit nothing.
    if (getUserLoginStatus.isAuthenticated()) {
      // Passes the rating itself, because postValue applies later on the main thread and
      // ratingData.value may still hold the previous rating here.
      fetchRelationToReview(rating)
    }

  }

  /**
   * Posts the current rating as [RelationState.Retry] so the UI can retry fetching
   * the user's vote relation to the review.
   */
  fun retryRelation() {
    ratingData.value?.let {
      mutableRelationResults.postValue(RelationState.Retry(it))
    }
  }

    private inner class ReviewDownSuspendLambda : suspend () -> Unit {
        override suspend fun invoke() {
            // a review without an id cannot be voted on
            ratingData.value?.id?.let { reviewVoteDown.execute(ReviewVoteDownParam(it)) }
                ?: throw IllegalArgumentException()
        }
    }

    private inner class ReviewUpSuspendLambda : suspend () -> Unit? {
        override suspend fun invoke(): Unit? {
            // Yields null without calling the interactor when the current rating has no id.
            return ratingData.value?.id?.let { reviewVoteUp.execute(ReviewVoteUpParam(it)) }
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
            // Only a Present response carries a date; any other holder, or a null dateResponded,
            // gives an empty string.
            val response = ratingModel.reviewResponse as? ReviewResponseHolder.Present
            val reviewDate = response?.response?.dateResponded?.let { DateFormats.LONG_DATE.format(it) } ?: ""
            return reviewDate
        }
    }

    class ReviewDateMapper : Function<RatingModel, String> {
        override fun apply(ratingModel: RatingModel): String {
            // Uses the same LONG_DATE format as the response date, applied to the review's
            // creation time.
            return DateFormats.LONG_DATE.format(ratingModel.createdAt)
        }
    }

    class FeedbackMessageMapper : Function<ReviewVote, Int> {
        override fun apply(reviewVote: ReviewVote): Int {
            // once the user has voted, thank them instead of asking again
            return if (reviewVote !== ReviewVote.DownVote && reviewVote !== ReviewVote.UpVote) {
                // For example, Author or any value other than the two vote kinds yields this query
                // text, while UpVote or DownVote yields feedback_thanks.
                R.string.rating_helpful_query
            } else {
                R.string.feedback_thanks
            }
        }
    }

    class DownVoteMapper : Function<ReviewVote, Boolean> {
        override fun apply(reviewVote: ReviewVote): Boolean {
            // True only for DownVote; Author and UpVote both give false.
            return reviewVote === ReviewVote.DownVote
        }
    }

    class UpVoteMapper : Function<ReviewVote, Boolean> {
        override fun apply(reviewVote: ReviewVote): Boolean {
            // True only for UpVote, checked by identity like the other mappers.
            return reviewVote === ReviewVote.UpVote
        }
    }
}
