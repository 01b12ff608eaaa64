/*
 * Assembles a ClassDetailViewModel by resolving every constructor dependency from the given Koin
 * scope. These include the interactors created by the other factories here, and the parameters
 * holder is not consulted.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal class BookViewModelFactory : (Scope, KoinParametersHolder) -> ClassDetailViewModel {
    /**
     * Each argument is a bare scope.get(), and its type is inferred from the matching constructor
     * parameter. Every one of these types therefore needs a definition reachable from this scope,
     * or Koin throws when it resolves it. Named arguments keep the wiring correct if the
     * constructor's parameter order changes.
     */
    override fun invoke(scope: Scope, p: KoinParametersHolder): ClassDetailViewModel =
        ClassDetailViewModel(
            getClassDetails = scope.get(),
            getClassDetailsState = scope.get(),
            getUserLoginStatus = scope.get(),
            getClientId = scope.get(),
            getUniqueId = scope.get(),
            getSubscriberClientHasRequiredInfo = scope.get(),
            isSyreNixClass = scope.get(),
            getReservation = scope.get(),
            confirmReservation = scope.get(),
            getLocationMode = scope.get(),
            getClassSettings = scope.get(),
            signInClient = scope.get(),
            getUserCalendars = scope.get(),
            addClassesToCalendar = scope.get(),
            addClientToClass = scope.get(),
            addClientToWaitlist = scope.get(),
            getVisitCancellationState = scope.get(),
            cancelClass = scope.get(),
            cancelWaitlist = scope.get(),
            buildUriWithNonce = scope.get(),
            getSelectedGymInfo = scope.get(),
            getClientProfile = scope.get()
        )

    companion object {
        val instance = BookViewModelFactory()
    }
}
