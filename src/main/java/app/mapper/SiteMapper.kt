/*
 * Copies a UserSite's id, siteId, siteName and siteClientId into a SiteModel unchanged.
 */
package app.mapper

import app.visit.SiteModel
import com.galrelor.domain.UserSite

fun UserSite.toSite(): SiteModel {
    return SiteModel(
        id = id,
        siteId = siteId,
        siteName = siteName,
        siteClientId = siteClientId
    )
}
