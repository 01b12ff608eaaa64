package com.weldaza.fma.core.data.remote

import app.visit.ClientUser
import app.visit.LiabilityWaiver
import app.visit.NamedItemModel

/** Site profile configuration: liability waiver, referral types and required client fields. */
interface RemoteDataSourceProvider {
    /**
     * All three take the same kind of id.
     */
    suspend fun getLiabilityRelease(id: Int): LiabilityWaiver

    suspend fun getReferralTypes(id: Int): List<NamedItemModel>

    suspend fun getRequiredClientFields(id: Int): ClientUser
}
