/*
 * Combines the user flow, requested with GetUserInformationParam(false), and the visit-count flow
 * into Profile values. Nothing is emitted until both have emitted once; after that, a new value
 * from either flow is paired with the other's latest.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.request.GetUserInformationParam
import app.visit.FlowUseCase
import com.weldaza.fma.feature.profile.domain.UserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The signed-in user together with the visit count shown in the profile header. */
class GetUserInfoWithVisitCount(
    private val getUserInformation: GetUserInformation,
    private val getVisitCount: GetVisitCount
) : FlowUseCase<Unit, GetUserInfoWithVisitCount.Profile> {

    data class Profile(val userInfo: UserInfo)

    override fun invoke(param: Unit?): Flow<Profile> =
        getUserInformation(GetUserInformationParam(false))
            .combine(getVisitCount()) { user, visitsCount -> Profile(UserInfo(user, visitsCount)) }
}
