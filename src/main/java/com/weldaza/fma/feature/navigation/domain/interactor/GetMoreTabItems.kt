/*
 * Builds the ordered list of More tab entries from the login state and the selected gym's info and
 * settings, and emits it once. Entries are appended in the order of the checks below, so moving a
 * check moves its entry in the list.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.visit.FlowUseCase
import masterlocation.MasterLocationParams
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.profile.domain.AuthenticationState
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import moretab.MoreTabItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class GetMoreTabItems(
        private val getSelectedGymInfo: GetSelectedGymInfo,
        private val getLocationMode: GetLocationMode,
        private val getClientId: GetClientId,
        private val getUserLoginStatus: GetUserLoginStatus,
        private val getMasterLocationId: GetMasterLocationId
) : FlowUseCase<Unit, List<MoreTabItem>> {

    /**
     * Each source is read once per collection, and only the first value of location mode and
     * master location id is used, so later changes need a new collection.
     */
    override fun invoke(params: Unit?): Flow<List<MoreTabItem>> = flow {
        val isAuthenticated = getUserLoginStatus() == AuthenticationState.AUTHENTICATED
        val gymInfo = getSelectedGymInfo.loadSelectedGymInfo()
        val settings = gymInfo.settings

        val items: MutableList<MoreTabItem> = mutableListOf()

        if (isAuthenticated && settings.enableMembershipCard) {
            // With no client id there is no card link, even when the card setting is on.
            getClientId()?.let {
                val locationMode = getLocationMode().first()
                // Single-location mode leaves out the location name; otherwise the gym's contact
                // name labels the card.
                if (locationMode.isSingleLocation) {
                    items += MoreTabItem.Link(code = it, format = settings.barcodeType)
                } else {
                    items += MoreTabItem.Link(code = it, format = settings.barcodeType, locationName = gymInfo.contactInfo.name)
                }
            }
        }

        if (!isAuthenticated) {
            items += MoreTabItem.Login
        }

        // Adds one entry per promo group, so an empty list adds none.
        if (settings.enableWhatsHot) {
            gymInfo.promos.forEach {
                items += MoreTabItem.PromoGroup(it)
            }
        }

        if (isAuthenticated && settings.enablePerkville) {
            items += MoreTabItem.Perkville
        }

        // Class reviews appear only when the first master location id emitted is above zero.
        if (
            settings.enableClassReviews &&
            getMasterLocationId(MasterLocationParams(gymInfo.siteId.toInt(), gymInfo.locationId)).first() > 0
        ) {
            items += MoreTabItem.ClassReviews
        }

        items += MoreTabItem.Settings
        items += MoreTabItem.Help
        items += MoreTabItem.About

        if (isAuthenticated) {
            items += MoreTabItem.Logout
        }

        emit(items)
    }
}
