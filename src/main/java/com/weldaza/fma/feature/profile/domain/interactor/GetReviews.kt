/*
 * Emits one list of rating models per collection. The list is empty when gym settings disable
 * class reviews; otherwise it holds the service's ratings, each mapped through RatingMapper.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.mapper.RatingMapper
import app.visit.FlowUseCase
import app.visit.RatingModel
import com.weldaza.fma.core.data.remote.ApiClientProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetReviews(
    private val reviewsService: ApiClientProvider,
    private val gymSettings: GetGymSettings
) : FlowUseCase<Unit, List<RatingModel>> {

    override operator fun invoke(param: Unit?): Flow<List<RatingModel>> = flow {
        // Settings are read inside the flow, so each collection checks the current value.
        if (!gymSettings.asSuspending().enableClassReviews) {
            emit(listOf())
        } else {
            val result = reviewsService.getRatings()
            emit(result.map { RatingMapper.toRatingModel(it) })
        }
    }
}
