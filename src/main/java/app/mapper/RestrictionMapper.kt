package app.mapper

import app.entity.FilterStateRow
import app.visit.SiteState
import app.visit.WapGlobalSettingsEntity

object RestrictionMapper {
    fun toRestrictionModel(row: FilterStateRow): WapGlobalSettingsEntity {
        return WapGlobalSettingsEntity(
            tennantId = row.tennantId,
            profileId = row.profileId,
            awsToken = row.awsToken,
            awsIdentityId = row.awsIdentityId,
            awsTokenDate = row.awsTokenDate,
            savedWapDate = row.savedWapDate,
            userType = row.userType,
            homeSiteList = row.homeSiteList,
            siteState = parseAccessLevel(row.accessLevel),
            token = row.token
        )
    }

    private fun parseAccessLevel(value: String): SiteState {
        return when (value) {
            "all" -> SiteState.AllSites
            "disabled" -> SiteState.NoSite
            else -> value.toLongOrNull()?.let { SiteState.SingleSite(it) } ?: SiteState.NoSite
        }
    }
}
