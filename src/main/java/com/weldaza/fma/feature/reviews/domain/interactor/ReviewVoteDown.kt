/*
 * Given a review id, calls flagReview on the API client and returns Unit; a null param throws
 * IllegalArgumentException instead.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import com.weldaza.fma.core.data.remote.ApiClientProvider
import app.visit.SuspendUseCase
import app.review.params.ReviewVoteDownParam

class ReviewVoteDown(
    private val reviewsService: ApiClientProvider
) : SuspendUseCase<ReviewVoteDownParam, Unit> {

    override suspend fun invoke(param: ReviewVoteDownParam?) {
        reviewsService.flagReview(param?.reviewId ?: throw IllegalArgumentException("Missing param"))
    }

}
