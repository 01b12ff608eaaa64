/*
 * Turns a flow of edited profile data into a flow of ProfileState2 values, emitting one state for
 * each edit. Each call to collect subscribes to the upstream flow again, using a new
 * MergedProfileCollector that holds the fixed user, option lists, identity and waiver. For every
 * edit, the collector fetches the states of that edit's current country through
 * GetEditProfileView. It then passes the edit, the fixed inputs and those states to
 * mapProfileState and sends the result downstream.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.presentation.EditProfileData
import com.weldaza.fma.feature.profile.presentation.ProfileState2
import com.weldaza.fma.feature.profile.presentation.mapper.mapProfileState
import app.visit.ClientUser
import app.visit.Country
import app.visit.GenderOption
import app.visit.NamedItemModel
import app.visit.LiabilityWaiver
import app.visit.Province
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import profile.param.ProfileEditViewParam
import app.profile.UserIdentity

/**
 * Maps every edited profile of [flow] to a [ProfileState], loading the states of the
 * selected country along the way.
 */
class MergedProfileFlow(
    private val flow: Flow<EditProfileData>,
    private val param: ProfileEditViewParam,
    private val clientUser: ClientUser,
    private val list: List<GenderOption>,
    private val list1: List<NamedItemModel>,
    private val list2: List<Country>,
    private val getEditProfileView: GetEditProfileView,
    private val userIdentity: UserIdentity,
    private val liabilityWaiver: LiabilityWaiver?
) : Flow<ProfileState2> {
    /**
     * Nothing is read from flow until collect is called. The call returns only when flow
     * completes, and any failure from upstream or from the mapping propagates out of it.
     */
    override suspend fun collect(collector: FlowCollector<ProfileState2>) {
        flow.collect(
            MergedProfileCollector(
                collector = collector,
                param = param,
                clientUser = clientUser,
                list = list,
                list1 = list1,
                list2 = list2,
                getEditProfileView = getEditProfileView,
                userIdentity = userIdentity,
                liabilityWaiver = liabilityWaiver
            )
        )
    }

    /**
     * Holds the fixed inputs for one collection, so only the edit and its country vary from one
     * emission to the next.
     */
    class MergedProfileCollector(
        private val collector: FlowCollector<ProfileState2>,
        private val param: ProfileEditViewParam,
        private val clientUser: ClientUser,
        private val list: List<GenderOption>,
        private val list1: List<NamedItemModel>,
        private val list2: List<Country>,
        private val getEditProfileView: GetEditProfileView,
        private val userIdentity: UserIdentity,
        private val liabilityWaiver: LiabilityWaiver?
    ) : FlowCollector<EditProfileData> {
        override suspend fun emit(value: EditProfileData) {
            // The states are fetched again for every edit, and this emit waits for that call
            // before anything is sent downstream.
            val country = value.country.value
            val states = getEditProfileView.getStates(
                country = country,
                user = clientUser
            )
            // Emitting inside emit means the upstream waits until downstream has handled this
            // state. The arguments are positional, so their order must match mapProfileState's
            // parameters.
            collector.emit(
                mapProfileState(
                    value,
                    param,
                    clientUser,
                    list,
                    list1,
                    list2,
                    states,
                    userIdentity,
                    liabilityWaiver
                )
            )
        }
    }
}
