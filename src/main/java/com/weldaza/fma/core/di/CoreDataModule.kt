/*
 * Registers the buy and catalog data layer with Koin: the category DAO taken from the database,
 * remote class and catalog repositories, use cases built on them, and the buy-flow view models.
 * Each single is created once, on first request, and then shared, while each view model gets a new
 * instance per owner. Every get() resolves by parameter type, so each type must have exactly one
 * binding in the loaded modules, or resolution fails at runtime.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.PointOfSaleRepositoryImpl
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.CacheServiceCategoryDao
import com.weldaza.fma.core.data.remote.ClassRepository
import com.weldaza.fma.core.data.remote.service.ClassRemoteService
import com.weldaza.fma.feature.buy.BuySettingsViewModel
import com.weldaza.fma.feature.buy.BuyViewModel
import com.weldaza.fma.feature.buy.PosCheckoutViewModel
import com.weldaza.fma.feature.buy.PosServicesViewModel
import com.weldaza.fma.feature.buy.domain.interactor.GetCategories
import com.weldaza.fma.feature.buy.domain.interactor.GetCategoriesWithContracts
import com.weldaza.fma.feature.buy.domain.interactor.GetHasContracts
import com.weldaza.fma.feature.profile.domain.interactor.PurgePasses
import com.weldaza.fma.feature.profile.domain.interactor.PurgePaymentMethods
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import app.data.repository.CatalogSource

/**
 * A lambda with a Module receiver rather than a module object, so it registers nothing until it is
 * applied to a Module.
 */
val CoreDataModule: Module.() -> Unit = {
    single { get<BmaDatabase>().cacheServiceCategoryDao() }
    single<ClassRepository> { ClassRemoteService(get()) }
    single<CatalogSource> { PointOfSaleRepositoryImpl(get(), get()) }

    // Usecases
    single { GetCategories(get()) }
    single { GetHasContracts(get()) }
    single { GetCategoriesWithContracts(get(), get(), get(), get()) }
    single<PurgePasses>(definition = CacheFunctionalInteractorFactory)
    single<PurgePaymentMethods>(definition = ProfileSessionInteractorDefinition)

    // View models
    viewModel { BuySettingsViewModel(get(), get()) }
    viewModel { PosCheckoutViewModel(get(), get()) }
    viewModel { PosServicesViewModel(get()) }
    viewModel { BuyViewModel(get(), get(), get()) }
}
