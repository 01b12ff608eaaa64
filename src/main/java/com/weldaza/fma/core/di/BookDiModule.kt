/*
 * Registers the booking feature's dependencies in a Koin-style module, in four groups: data
 * repositories and the reservation service, then domain interactors, then reservation use cases,
 * and last three view models. Each entry is a BeanDefinition on the module's root scope, with no
 * qualifier and no secondary types, and is then added to the module's definition set. A definition
 * is either a shared factory object or a lambda that pulls constructor arguments from the
 * container with get(). Nothing is built here: an instance appears only when a consumer asks for
 * its type. Single entries are kept once per container, while Factory entries, including all three
 * view models, are built again on each request.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.weldaza.fma.core.di

import cache.BookCacheStore
import com.weldaza.fma.feature.book.BookViewModel
import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.domain.interactor.AddClientToClass
import com.weldaza.fma.feature.book.domain.interactor.AddClientToWaitlist
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetailsState
import com.weldaza.fma.feature.book.domain.interactor.GetClassSettings
import com.weldaza.fma.feature.book.domain.interactor.GetClasses
import com.weldaza.fma.feature.book.domain.interactor.GetSubscriberTabs
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.domain.interactor.RemoveClassesFromCalendar
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.book.presentation.viewmodel.BookingConfirmedDialogViewModel
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.CancelWaitlist
import com.galrelor.syrenix.api.SyreNixApi
import com.galrelor.syrenix.domain.usecase.GetReservationUseCase
import com.galrelor.syrenix.domain.usecase.SyreNixBookingUseCase
import com.galrelor.syrenix.domain.usecase.SyreNixSpotSelectionUseCase
import koindefinition.BeanDefinition
import koindefinition.BeanKind
import koinmodule.KoinModule
import koinmodule.addDefinition
import koinviewmodel.setIsViewModel
import app.syrenix.service.SyreNixService
import app.data.repository.ClassRepository
import app.data.repository.EntrySource
import app.data.repository.VisitRepository

/**
 * A function object over the module, so it can be passed wherever a (KoinModule) -> Unit
 * configurator is expected; as an object it keeps no state between calls.
 */
internal object BookDiModule : (KoinModule) -> Unit {

    /**
     * Registration only: each lambda or factory runs when the container resolves its type. Because
     * of that, the order of these blocks does not have to follow the dependency graph.
     */
    override fun invoke(module: KoinModule) {
        // core (data layer)
        val classRepositoryDefinition = BeanDefinition(
            module.rootScope, ClassRepository::class, null, DataRepositoryFactory.instance,
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        // ClassRepository is Single, so GetClasses, AddClassesToCalendar and
        // RemoveClassesFromCalendar, which are also Single, all end up holding the same repository
        // instance.
        module.definitions.addDefinition(classRepositoryDefinition)

        val entrySourceDefinition = BeanDefinition(
            module.rootScope, EntrySource::class, null, CacheRepositoryFactory.instance,
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        module.definitions.addDefinition(entrySourceDefinition)

        val syreNixServiceDefinition = BeanDefinition(
            module.rootScope, SyreNixService::class, null, SyreNixApiFactory.instance,
            BeanKind.Factory, emptyList(), module.makeOptions(false)
        )
        // This is a Factory entry, so every request for SyreNixService runs the factory again,
        // unlike the Single neighbours. Its makeOptions call takes one argument, where the Single
        // entries pass two.
        module.definitions.addDefinition(syreNixServiceDefinition)

        val syreNixEnvironmentDefinition = BeanDefinition(
            module.rootScope, SyreNixApi.Environment::class, null, SyreNixClientFactory.instance,
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        // Keyed by the nested type SyreNixApi.Environment, so consumers must request exactly that
        // type to receive this Single.
        module.definitions.addDefinition(syreNixEnvironmentDefinition)

        val visitRepositoryDefinition = BeanDefinition(
            module.rootScope, VisitRepository::class, null, { UserRepositoryDefinition(this, it) },
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        // Lambda form: the receiver this is the resolving scope and it is the parameter holder.
        // Both are forwarded unchanged to UserRepositoryDefinition instead of being resolved here.
        module.definitions.addDefinition(visitRepositoryDefinition)

        // domain layer
        val getSubscriberTabsDefinition = BeanDefinition(
            module.rootScope, GetSubscriberTabs::class, null, BookSessionInteractorFactory.instance,
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        module.definitions.addDefinition(getSubscriberTabsDefinition)

        val getClassSettingsDefinition = BeanDefinition(
            module.rootScope, GetClassSettings::class, null, { GetClassSettings(get(), get()) },
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        // The two untyped get() calls take their types from GetClassSettings' constructor
        // parameters. Changing those parameter types changes what the container looks up.
        module.definitions.addDefinition(getClassSettingsDefinition)

        val getClassesDefinition = BeanDefinition(
            module.rootScope, GetClasses::class, null, { GetClasses(get<ClassRepository>()) },
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        // The explicit type argument pins the lookup to ClassRepository, even if GetClasses'
        // parameter is declared as a supertype.
        module.definitions.addDefinition(getClassesDefinition)

        val addClassesToCalendarDefinition = BeanDefinition(
            module.rootScope, AddClassesToCalendar::class, null,
            { AddClassesToCalendar(get<ClassRepository>(), get<BookCacheStore>()) },
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        // Resolving AddClassesToCalendar fails unless the container holds a BookCacheStore
        // definition; this block only asks for one.
        module.definitions.addDefinition(addClassesToCalendarDefinition)

        val removeClassesFromCalendarDefinition = BeanDefinition(
            module.rootScope, RemoveClassesFromCalendar::class, null,
            { RemoveClassesFromCalendar(get<ClassRepository>()) },
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        module.definitions.addDefinition(removeClassesFromCalendarDefinition)

        val getClassDetailsDefinition = BeanDefinition(
            module.rootScope, GetClassDetails::class, null, { GetClassDetails(get()) },
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        // The untyped get() resolves whatever type GetClassDetails' single constructor parameter
        // declares.
        module.definitions.addDefinition(getClassDetailsDefinition)

        val getClassDetailsStateDefinition = BeanDefinition(
            module.rootScope, GetClassDetailsState::class, null, BookAltInteractorFactory.instance,
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        module.definitions.addDefinition(getClassDetailsStateDefinition)

        val signInClientDefinition = BeanDefinition(
            module.rootScope, SignInClient::class, null, BookInteractorWithGsonFactory.instance,
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        // SignInClient, AddClientToClass, AddClientToWaitlist and GetVisitCancellationState each
        // use a separate shared factory object. Their dependencies are therefore chosen inside
        // those factories, not in this file.
        module.definitions.addDefinition(signInClientDefinition)

        val addClientToClassDefinition = BeanDefinition(
            module.rootScope, AddClientToClass::class, null, BookRemoteInteractorFactory.instance,
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        module.definitions.addDefinition(addClientToClassDefinition)

        val addClientToWaitlistDefinition = BeanDefinition(
            module.rootScope, AddClientToWaitlist::class, null, BookRemoteAltInteractorFactory.instance,
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        module.definitions.addDefinition(addClientToWaitlistDefinition)

        val getVisitCancellationStateDefinition = BeanDefinition(
            module.rootScope, GetVisitCancellationState::class, null, BookLocationInteractorFactory.instance,
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        module.definitions.addDefinition(getVisitCancellationStateDefinition)

        val cancelClassDefinition = BeanDefinition(
            module.rootScope, CancelClass::class, null, ProfileLoaderInteractorDefinition,
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        // CancelClass and CancelWaitlist come from the profile feature's interactor package but
        // are registered here as Singles. Every consumer of either type shares one instance per
        // container.
        module.definitions.addDefinition(cancelClassDefinition)

        val cancelWaitlistDefinition = BeanDefinition(
            module.rootScope, CancelWaitlist::class, null, ProfileFetchInteractorDefinition,
            BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        module.definitions.addDefinition(cancelWaitlistDefinition)

        // BuildUriWithNonce: ModuleDefinitions registers it (as VideoListInteractor)

        // usecases
        val spotSelectionUseCaseDefinition = BeanDefinition(
            module.rootScope, SyreNixSpotSelectionUseCase::class, null, { SyreNixSpotSelectionUseCase(get()) },
            BeanKind.Factory, emptyList(), module.makeOptions(false)
        )
        // Factory kind: each request builds a new SyreNixSpotSelectionUseCase and resolves its one
        // constructor dependency again.
        module.definitions.addDefinition(spotSelectionUseCaseDefinition)

        val bookingUseCaseDefinition = BeanDefinition(
            module.rootScope, SyreNixBookingUseCase::class, null, { SyreNixBookingUseCase(get()) },
            BeanKind.Factory, emptyList(), module.makeOptions(false)
        )
        // Same pattern as the spot-selection use case. Two callers never share a
        // SyreNixBookingUseCase instance.
        module.definitions.addDefinition(bookingUseCaseDefinition)

        val getReservationUseCaseDefinition = BeanDefinition(
            module.rootScope, GetReservationUseCase::class, null, { GetReservationUseCase(get()) },
            BeanKind.Factory, emptyList(), module.makeOptions(false)
        )
        // A fresh GetReservationUseCase is created per request, with its dependency inferred from
        // its constructor parameter type.
        module.definitions.addDefinition(getReservationUseCaseDefinition)

        // presentation layer
        val bookViewModelDefinition = BeanDefinition(
            module.rootScope, BookViewModel::class, null,
            { BookViewModel(get(), get(), get(), get()) },
            BeanKind.Factory, emptyList(), module.makeOptions(false)
        )
        // BookViewModel takes four arguments, each resolved by constructor parameter type. Two
        // parameters of the same type would resolve to the same definition.
        module.definitions.addDefinition(bookViewModelDefinition)
        // Flags the definition as a view model, so view-model lookups such as viewModel() or
        // getViewModel() treat it as one and not as a plain factory binding.
        bookViewModelDefinition.setIsViewModel()

        val classDetailViewModelDefinition = BeanDefinition(
            module.rootScope, ClassDetailViewModel::class, null, BookViewModelFactory.instance,
            BeanKind.Factory, emptyList(), module.makeOptions(false)
        )
        module.definitions.addDefinition(classDetailViewModelDefinition)
        // Flagged like BookViewModel, but its construction is delegated to the shared
        // BookViewModelFactory object instead of an inline lambda.
        classDetailViewModelDefinition.setIsViewModel()

        val bookingConfirmedDialogViewModelDefinition = BeanDefinition(
            module.rootScope, BookingConfirmedDialogViewModel::class, null,
            { BookingConfirmedDialogViewModel(get(), get()) },
            BeanKind.Factory, emptyList(), module.makeOptions(false)
        )
        module.definitions.addDefinition(bookingConfirmedDialogViewModelDefinition)
        // With this flag, BookingConfirmedDialogViewModel is served through view-model lookups.
        // Its two constructor arguments are resolved by type on each creation.
        bookingConfirmedDialogViewModelDefinition.setIsViewModel()
    }
}
