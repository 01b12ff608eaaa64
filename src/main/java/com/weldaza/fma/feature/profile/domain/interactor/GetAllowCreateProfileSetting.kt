/*
 * Reports whether new clients may create profiles, along with the selected gym's phone number in
 * raw and formatted forms. The flow entry point and the one-shot suspending entry point both pass
 * the loaded site settings through the same builder. That builder loads the gym info again on
 * every call.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import app.visit.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.profile.AllowCreateProfileResult
import app.site.SiteSettings
import app.sitesettings.GetSiteSettingsParam
import app.util.formatPhoneNumber

class GetAllowCreateProfileSetting(
    private val getSiteSettings: GetSiteSettings,
    private val getGymInfo: GetSelectedGymInfo
) : FlowUseCase<GetSiteSettingsParam?, AllowCreateProfileResult> {

    override fun invoke(param: GetSiteSettingsParam?): Flow<AllowCreateProfileResult> {
        // Each settings emission starts a fresh gym-info load inside map, so every emission yields
        // exactly one result.
        return getSiteSettings.invoke(param)
            .map { settings ->
                buildResult(settings)
            }
    }

    suspend fun asSuspending(param: GetSiteSettingsParam? = null): AllowCreateProfileResult {
        val loadResult = getSiteSettings.asSuspending(param)
        return buildResult(loadResult)
    }

    private suspend fun buildResult(siteSettings: SiteSettings): AllowCreateProfileResult {
        val gymInfo = getGymInfo.loadSelectedGymInfo()
        // The same phone goes out unchanged and also formatted with the settings' country code.
        val phone = gymInfo.contactInfo.phone

        return AllowCreateProfileResult(
            allowCreateProfile = siteSettings.allowNewClientsToCreateAccounts,
            rawPhoneNumber = phone,
            displayPhoneNumber = formatPhoneNumber(
                phone = phone,
                countryCode = siteSettings.locationCountryCode
            )
        )
    }
}
