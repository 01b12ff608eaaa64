/*
 * Fetches one staff member from the detail source by staff id and site id.
 */
package com.weldaza.fma.feature.staff.domain.interactor

import app.data.repository.DetailSource
import app.staff.GetStaffParam
import app.visit.StaffModel
import app.visit.SuspendUseCase

/** Loads a staff member of a site. */
class GetStaffUseCase(
    private val staffRepository: DetailSource
) : SuspendUseCase<GetStaffParam, StaffModel> {

    override suspend fun invoke(param: GetStaffParam?): StaffModel {
        // A null param is rejected before any fetch.
        if (param == null) throw IllegalArgumentException("Missing param")
        return staffRepository.fetchStaff(param.staffId, param.siteId)
    }
}
