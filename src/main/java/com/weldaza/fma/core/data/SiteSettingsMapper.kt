/*
 * Function object that maps a referral-type response list to cache entry models by calling
 * toSettingsModels with the siteId fixed at construction.
 */
package com.weldaza.fma.core.data

import dto.GetReferralTypes
import mapper.toSettingsModels
import app.visit.CacheEntryModel

class SiteSettingsMapper(
    private val siteId: String,
) : (ArrayList<GetReferralTypes<*>>) -> List<CacheEntryModel> {

    override operator fun invoke(
        it: ArrayList<GetReferralTypes<*>>
    ): List<CacheEntryModel> = it.toSettingsModels(siteId = siteId)
}
