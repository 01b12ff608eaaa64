package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel
import parameters.KoinParametersHolder
import org.koin.core.scope.Scope

internal class BookViewModelFactory : (Scope, KoinParametersHolder) -> ClassDetailViewModel {
    override fun invoke(scope: Scope, p: KoinParametersHolder): ClassDetailViewModel =
        ClassDetailViewModel(
            getClassDetails = scope.get(),
            getClassDetailsState = scope.get(),
            getUserLoginStatus = scope.get(),
            getClientId = scope.get(),
            getNavigationState = scope.get(),
            getSubscriberClientHasRequiredInfo = scope.get(),
            syreNixSpotSelectionUseCase = scope.get(),
            syreNixReservationUseCase = scope.get(),
            syreNixBookingUseCase = scope.get(),
            getLocationMode = scope.get(),
            getClassSettings = scope.get(),
            signInClient = scope.get(),
            getClasses = scope.get(),
            addClassesToCalendar = scope.get(),
            addClientToClass = scope.get(),
            addClientToWaitlist = scope.get(),
            getVisitCancellationState = scope.get(),
            cancelClass = scope.get(),
            cancelWaitlist = scope.get(),
            getVideos = scope.get(),
            getSelectedGymInfo = scope.get(),
            getClientProfile = scope.get()
        )

    companion object {
        val instance = BookViewModelFactory()
    }
}
