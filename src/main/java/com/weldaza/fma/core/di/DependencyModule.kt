/*
 * Registers navigation and profile dependencies with a module by building each BeanDefinition by
 * hand and adding it straight into the module's definitions collection. DependencyModule is itself
 * a module body of type (KoinModule) -> Unit, so invoke just forwards to registerDefinitions. Each
 * entry is bound to the module's root scope with a null qualifier and no secondary types.
 * Twenty-one interactors, mappers and stores are registered as singletons built by named
 * definition objects, and five view models follow as factories, each flagged through
 * BookModuleHelper.markViewModel right after it is added. The file-level suppression silences
 * Kotlin's visibility errors so the code can reach members that are normally internal to the
 * library.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.weldaza.fma.core.di

import booking.MainHandler
import booking.StaffVisitMapper
import app.booking.SuspendLoader
import com.weldaza.fma.core.data.cache.DataCache
import com.weldaza.fma.feature.navigation.LocationPickerViewModel
import com.weldaza.fma.feature.navigation.MoreViewModel
import com.weldaza.fma.feature.navigation.ProfileViewModel
import com.weldaza.fma.feature.navigation.SettingsViewModel
import com.weldaza.fma.feature.navigation.domain.interactor.GetBillingStatus
import com.weldaza.fma.feature.navigation.domain.interactor.GetClientId
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTooltipState
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreUserState
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientState
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberLocationInfo
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberLocations
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGym
import com.weldaza.fma.feature.navigation.domain.interactor.TooltipShownInteractor
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import com.weldaza.fma.feature.profile.domain.interactor.ClearLocationDataInteractor
import com.weldaza.fma.views.fragments.dialogs.viewmodels.QuickPickerViewModel
import definition.BeanDefinition
import definition.BeanKind
import module.DefinitionRegistry
import module.KoinModule
import app.data.repository.IdStore
import viewmodel.BookModuleHelper

/**
 * Module body that registers the navigation singletons and the factory-scoped view models.
 */
internal object DependencyModule : (KoinModule) -> Unit {
    /**
     * Satisfies the function type so the object can be passed wherever a module body is expected;
     * it adds nothing beyond delegating to registerDefinitions.
     */
    override fun invoke(module: KoinModule) {
        return registerDefinitions(module)
    }

    /**
     * A single reusable variable carries every definition, so each one has to be added, and for
     * view models also marked, before the variable is reassigned to the next; moving a
     * reassignment above its add call would silently drop that binding.
     */
    fun registerDefinitions(koinModule: KoinModule) {
        // Arguments in order: the root scope the binding lives in, the type it is resolved by, a
        // null qualifier so it is looked up by type alone, the definition object that builds the
        // instance, the kind, an empty list of extra types it can be resolved as, and options from
        // makeOptions with both flags false.
        var definition: BeanDefinition<*> = BeanDefinition(
            koinModule.rootScope,
            MainHandler::class,
            null,
            MainHandlerDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        // Building the BeanDefinition registers nothing by itself; it only becomes resolvable once
        // this call places it in koinModule.definitions.
        DefinitionRegistry.add(koinModule.definitions, definition)
        // Every singleton block from here down has the same shape as the first, and only the
        // primary type and the definition object change, so a new singleton can be added by
        // copying one block and its add call.
        definition = BeanDefinition(
            koinModule.rootScope,
            StaffVisitMapper::class,
            null,
            ProfileDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        // Same registration step for the mapper; with BeanKind.Single, one instance is built per
        // root scope and then handed to every consumer.
        DefinitionRegistry.add(koinModule.definitions, definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            SuspendLoader::class,
            null,
            ProfileInteractorDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            GetSubscriberClientHasRequiredInfo::class,
            null,
            SubscriberClientRequiredInfoDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        // Because the qualifier is null and there are no secondary types, only
        // GetSubscriberClientHasRequiredInfo itself can be requested to get this instance, not a
        // supertype.
        DefinitionRegistry.add(koinModule.definitions, definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            GetSubscriberLocationInfo::class,
            null,
            NavigationTargetDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        // As a singleton, the one DataCache instance built by DataCacheDefinition is shared by
        // every class that resolves it from the root scope.
        definition = BeanDefinition(
            koinModule.rootScope,
            DataCache::class,
            null,
            DataCacheDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        // IdStore is likewise a single shared instance, so whatever it holds is visible to all of
        // its consumers.
        definition = BeanDefinition(
            koinModule.rootScope,
            IdStore::class,
            null,
            IdStoreDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        // The remaining singletons up to ClearLocationDataInteractor repeat the pattern; only the
        // type and definition object pairs differ, so a change to a binding means editing the pair
        // in that block.
        definition = BeanDefinition(
            koinModule.rootScope,
            UpdateLocationFavoriteStatus::class,
            null,
            NavigationFunctionalDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            GetSubscriberLocations::class,
            null,
            NavigationTransitionDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            GetClientId::class,
            null,
            ClientIdDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            GetBillingStatus::class,
            null,
            BillingStatusDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            GetLocationMode::class,
            null,
            NavigationStateDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            GetMoreTooltipState::class,
            null,
            NavigationRouteDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            TooltipShownInteractor::class,
            null,
            NavigationInteractorDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        // The definition object passed in decides how GetMasterLocationId is constructed; this
        // block only ties that object to the type and kind.
        definition = BeanDefinition(
            koinModule.rootScope,
            GetMasterLocationId::class,
            null,
            NavigationDispatchDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            GetMoreTabItems::class,
            null,
            MoreTabItemsDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            GetMoreUserState::class,
            null,
            MoreUserStateDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            GetQuickPickerLocations::class,
            null,
            NavigationLocationDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            GetSubscriberClientState::class,
            null,
            SubscriberClientStateDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            SelectGym::class,
            null,
            NavigationProfileDefinition,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)
        // Last singleton, built by ProfileLocationRepositoryFactory; everything above it shares
        // the same kind and options.
        definition = BeanDefinition(
            koinModule.rootScope,
            ClearLocationDataInteractor::class,
            null,
            ProfileLocationRepositoryFactory,
            BeanKind.Single,
            emptyList(),
            koinModule.makeOptions(false, false)
        )

        DefinitionRegistry.add(koinModule.definitions, definition)

        // View models are factories and are additionally flagged as view model definitions.
        definition = BeanDefinition(
            koinModule.rootScope,
            QuickPickerViewModel::class,
            null,
            QuickPickerViewModelDefinition,
            BeanKind.Factory,
            emptyList(),
            koinModule.makeOptions(false)
        )

        // Factory kind means each resolution builds a new QuickPickerViewModel instead of reusing
        // one.
        DefinitionRegistry.add(koinModule.definitions, definition)
        // Marking uses the definition that was just added, so this call must stay between the add
        // and the next reassignment of the variable.
        BookModuleHelper.markViewModel(definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            LocationPickerViewModel::class,
            null,
            LocationPickerViewModelDefinition,
            BeanKind.Factory,
            emptyList(),
            koinModule.makeOptions(false)
        )

        // Same factory registration for LocationPickerViewModel; its marking call follows
        // immediately for the same ordering reason.
        DefinitionRegistry.add(koinModule.definitions, definition)
        // Without this call the entry would stay in the registry unflagged, unlike the other view
        // models.
        BookModuleHelper.markViewModel(definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            MoreViewModel::class,
            null,
            MoreViewModelDefinition,
            BeanKind.Factory,
            emptyList(),
            koinModule.makeOptions(false)
        )

        // MoreViewModel follows the same factory pattern, built by MoreViewModelDefinition on each
        // request.
        DefinitionRegistry.add(koinModule.definitions, definition)
        // Flags MoreViewModel before the variable moves on to SettingsViewModel.
        BookModuleHelper.markViewModel(definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            SettingsViewModel::class,
            null,
            SettingsViewModelDefinition,
            BeanKind.Factory,
            emptyList(),
            koinModule.makeOptions(false)
        )

        // SettingsViewModel is registered as a factory in the same way, with the root scope and no
        // qualifier.
        DefinitionRegistry.add(koinModule.definitions, definition)
        // Flags the settings view model while the variable still points at its definition.
        BookModuleHelper.markViewModel(definition)
        definition = BeanDefinition(
            koinModule.rootScope,
            ProfileViewModel::class,
            null,
            ProfileViewModelDefinition,
            BeanKind.Factory,
            emptyList(),
            koinModule.makeOptions(false)
        )

        // ProfileViewModel is the last definition built; nothing after it reuses the variable.
        DefinitionRegistry.add(koinModule.definitions, definition)
        // This final marking completes the module, and the method returns Unit through invoke.
        BookModuleHelper.markViewModel(definition)
    }
}
