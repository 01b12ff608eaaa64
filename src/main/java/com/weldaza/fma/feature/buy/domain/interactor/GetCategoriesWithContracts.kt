/*
 * Builds the category list for the selected location by combining the selected location, a check
 * for whether that location has contracts, and the gym settings, then observing categories and
 * reshaping each emission. An Unassigned entry is appended when contracts exist, and program
 * categories are narrowed to the gym's id filter. All of this runs inside a cold flow, so the
 * location, contract and settings lookups repeat on every new collection.
 */
package com.weldaza.fma.feature.buy.domain.interactor

import app.visit.FlowUseCase
import app.visit.Category as ServiceCategoryEntity
import app.visit.TypedColumn
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import app.lookup.params.ServiceCategoriesParam
import params.GetCategoriesWithContractsParam
import params.GetHasContractsParam
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetCategoriesWithContracts(
    private val getSelectedLocation: GetSelectedLocation,
    private val getCategories: GetCategories,
    private val getHasContracts: GetHasContracts,
    private val getGymSettings: GetGymSettings
) : FlowUseCase<GetCategoriesWithContractsParam, List<ServiceCategoryEntity>> {

    override fun invoke(param: GetCategoriesWithContractsParam?): Flow<List<ServiceCategoryEntity>> {
        return flow {
            // A null param means no forced refresh, and this one flag drives both the contract
            // check and the category fetch.
            val fetchItemServices = param?.forceRefresh ?: false
            val location = getSelectedLocation.findSelectedLocation()
            val hasContractsParam = GetHasContractsParam(
                siteId = location.siteId,
                locationId = location.locationId,
                fetchItemServices
            )
            val serviceCategoriesParam = ServiceCategoriesParam(
                location.siteId,
                fetchItemServices,
                sortOrder = listOf(TypedColumn.NAME to true)
            )

            // Contracts and settings are resolved once before categories are observed, so every
            // later category emission reuses these values and does not check again.
            val hasContracts = getHasContracts(hasContractsParam)
            val gymSettings = getGymSettings.asSuspending()
            val ids = gymSettings.serviceCategoriesIdsFilter
            getCategories(serviceCategoriesParam)
                .map { categories ->
                    if (hasContracts) {
                        // Unassigned is appended after the name-sorted categories, so it follows
                        // them in the emitted list.
                        categories + listOf(ServiceCategoryEntity.Unassigned)
                    } else {
                        categories
                    }
                }
                .map { categories ->
                    // Only program categories listed in the gym's filter are kept; other entries always pass
                    if (!ids.isNullOrEmpty()) {
                        categories.filter {
                            if (it is ServiceCategoryEntity.ProgramModelImpl) {
                                // Filter ids are compared as Long, so a filter entry of 12 keeps a
                                // program category whose id is 12L.
                                ids.any { id ->
                                    id.toLong() == it.id
                                }
                            } else {
                                true
                            }
                        }
                    } else {
                        categories
                    }
                }
                .collect  {
                    emit(it)
                }
        }
    }
}
