/*
 * Loads the user's relation to a review by review id and maps it to a ReviewVote; a null param
 * throws IllegalArgumentException before the request.
 */
package com.weldaza.fma.feature.reviews.domain.interactor

import com.weldaza.fma.core.data.remote.ApiClientProvider
import app.visit.ReviewVote
import app.visit.SuspendUseCase
import mapper.toReviewVote
import app.review.params.GetUserRelationToReviewParam

class GetUserRelationToReview(
    private val reviewsService: ApiClientProvider
) : SuspendUseCase<GetUserRelationToReviewParam, ReviewVote> {

    override suspend fun invoke(param: GetUserRelationToReviewParam?) = reviewsService.getUserRelationToReview(param?.reviewId ?: throw IllegalArgumentException("Missing param")).toReviewVote()

}
