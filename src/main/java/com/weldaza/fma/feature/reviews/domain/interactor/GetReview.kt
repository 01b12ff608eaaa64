/*
 * Fetches one review by its id through the API client and maps the response to a RatingModel.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import com.weldaza.fma.core.data.remote.ApiClientProvider
import app.visit.RatingModel
import app.visit.SuspendUseCase
import mapper.toRatingModel
import app.review.params.GetReviewParam

class GetReview(
    private val reviewsService: ApiClientProvider
) : SuspendUseCase<GetReviewParam, RatingModel> {

    override suspend fun invoke(param: GetReviewParam?): RatingModel {
        // A null param throws IllegalArgumentException before any request is made.
        val param = param ?: throw IllegalArgumentException("Missing param")
        return reviewsService.getRating(param.reviewId).toRatingModel()
    }

}
