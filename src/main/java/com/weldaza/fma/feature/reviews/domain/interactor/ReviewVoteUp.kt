/*
 * Given a review id, calls deleteReview on the API client and returns Unit; a null param throws
 * IllegalArgumentException instead.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import com.weldaza.fma.core.data.remote.ApiClientProvider
import app.visit.SuspendUseCase
import app.review.params.ReviewVoteUpParam

class ReviewVoteUp(
    private val reviewsService: ApiClientProvider
) : SuspendUseCase<ReviewVoteUpParam, Unit> {

    override suspend fun invoke(param: ReviewVoteUpParam?) {
        reviewsService.deleteReview(param?.reviewId ?: throw IllegalArgumentException("Missing param"))
    }

}
