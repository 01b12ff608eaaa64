package com.weldaza.fma.feature.reviews.presentation

import androidx.lifecycle.LiveData
import app.visit.RatingModel
import com.weldaza.fma.feature.profile.presentation.RatingState

/**
 * The state of the review on show (ReviewDetailsViewModel.ratingState, which names this class):
 * no review until one is loaded, then the review as rated.
 */
class GetCategoryVideosPagedList : LiveData<RatingState>(RatingState.None) {
    /**
     * postValue may be called from any thread; values posted in quick succession may merge, and
     * observers see the last.
     */
    fun load(rating: RatingModel) = postValue(RatingState.Rated(rating))
}
