package com.weldaza.fma.feature.reviews.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.RemoteCall
import com.weldaza.fma.core.functional.Resource2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.reviews.domain.interactor.GetReview
import com.weldaza.fma.feature.reviews.domain.interactor.GetUserRelationToReview
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteDown
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteUp
import kotlinx.coroutines.launch
import app.visit.RatingModel
import app.visit.ReviewVote
import app.review.params.GetReviewParam
import app.review.params.GetUserRelationToReviewParam

class ReviewDetailsViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    internal val reviewVoteUp: ReviewVoteUp,
    internal val reviewVoteDown: ReviewVoteDown,
    private val getUserRelationToReview: GetUserRelationToReview,
    private val getReview: GetReview
) : ViewModel() {

  internal val ratingData = MutableLiveData<RatingModel>()
  private val relationData = MutableLiveData<ReviewVote>()

  val ratingState = GetCategoryVideosPagedList()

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

  val loading = MutableLiveData(false)
  val upVoteEnabled =
      relationData.map(NotAuthorVoteMapper()::apply)
  val downVoteEnabled =
      relationData.map(AuthorVoteMapper()::apply)
  val voteVisible =
      relationData.map(UpVoteMapper()::apply)
  val voteLoading =
      relationData.map(DownVoteMapper()::apply)
  val voteCount =
      relationData.map(FeedbackMessageMapper()::apply)

  private val mutableRelationResults = SingleLiveEvent<RelationState>()
  val relationResults: LiveData<RelationState> = mutableRelationResults

  private val mutableVoteResults = SingleLiveEvent<FeedbackState>()
  val voteResults: LiveData<FeedbackState> = mutableVoteResults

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

      loading.postValue(false)

    }
  }

  fun reviewDown() {
    viewModelScope.launch {

      val downResult = RemoteCall.execute(ReviewDownSuspendLambda(this@ReviewDetailsViewModel))

      when (downResult) {
        is Resource2.Success -> {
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

      val upResult = RemoteCall.execute(ReviewUpSuspendLambda(this@ReviewDetailsViewModel))

      when (upResult) {
        is Resource2.Success -> {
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

    if (getUserLoginStatus.isAuthenticated()) {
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

}
