/*
 * Produces the home screen's module list for the selected gym, and queries the observable cache
 * again each time the selected gym id emits.
 */
package com.weldaza.fma.feature.home.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import flags.Toggle
import app.data.repository.FetchMode
import app.data.repository.ObservableCache
import app.visit.FlowUseCase
import app.visit.HomeState

class GetHomeModules(
    private val getSelectedGymId: GetSelectedGymId,
    private val userLoginStatus: GetUserLoginStatus,
    private val getUserId: GetUserId,
    private val homeModuleRepository: ObservableCache,
) : FlowUseCase<Toggle, List<HomeState>> {

    override fun invoke(param: Toggle?): Flow<List<HomeState>> {
        // flatMapLatest drops the previous cache observation when a new gym id arrives; login
        // status is checked once per gym emission, and a guest gets a null user id.
        return getSelectedGymId().flatMapLatest { gymId ->
            val userId = if (!userLoginStatus.isAuthenticated()) {
                null
            } else {
                getUserId()
            }

            // A null or disabled toggle leaves fetchMode null; only an enabled toggle forces
            // NetworkOnly.
            homeModuleRepository.observeList(
                gymId = gymId,
                userId = userId,
                fetchMode = param?.let { if (it.enabled) FetchMode.NetworkOnly else null }
            )
        }
    }
}
