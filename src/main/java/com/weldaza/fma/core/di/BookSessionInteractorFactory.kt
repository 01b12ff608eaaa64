/*
 * Builds a GetSubscriberTabs from three dependencies taken from the scope: the selected-location
 * subscriber id getter, the subscriber tab repository and the gym-settings getter.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.GetSubscriberTabs
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal class BookSessionInteractorFactory : (Scope, KoinParametersHolder) -> GetSubscriberTabs {
    override fun invoke(scope: Scope, p: KoinParametersHolder): GetSubscriberTabs =
            GetSubscriberTabs(
                getSelectedLocationSubscriberId = scope.get(),
                subscriberTabRepository = scope.get(),
                getGymSettings = scope.get(),
            )

    companion object {
        val instance = BookSessionInteractorFactory()
    }
}
