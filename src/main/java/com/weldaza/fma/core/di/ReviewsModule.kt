/*
 * Registers the reviews feature on a KoinModule passed in. It adds single bindings for the
 * database wrapper and the ApiClientProvider, factories for the four review use cases, and the
 * review details view model.
 */
package com.weldaza.fma.core.di

import app.database.ReviewApi
import com.weldaza.fma.core.data.remote.ApiClientProvider
import com.weldaza.fma.feature.reviews.domain.interactor.GetReview
import com.weldaza.fma.feature.reviews.domain.interactor.GetUserRelationToReview
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteDown
import com.weldaza.fma.feature.reviews.domain.interactor.ReviewVoteUp
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel
import dsl.viewModel
import module.KoinModule

/** Reviews: the review calls, a review's details and votes. */
internal object ReviewsModule : (KoinModule) -> Unit {
    override fun invoke(module: KoinModule) {
        module.single(definition = DbWrapperDefinition)
        // The lambda forwards its parameters to ApiServiceDefinition, with the definition's
        // receiver serving as the scope.
        module.single<ApiClientProvider> { parameters -> ApiServiceDefinition(this, parameters) }

        // Each factory call builds a new use case per lookup, and every use case takes one
        // dependency resolved by type.
        module.factory { GetReview(get()) }
        module.factory { GetUserRelationToReview(get()) }
        module.factory { ReviewVoteUp(get()) }
        module.factory { ReviewVoteDown(get()) }

        // The view model's five constructor arguments are resolved by type, so each one needs a
        // definition in the loaded modules.
        module.viewModel<ReviewDetailsViewModel> { ReviewDetailsViewModel(get(), get(), get(), get(), get()) }
    }
}
