package mapper

import app.visit.CacheEntryModel
import dto.GetReferralTypes

/** The site's settings as named setting models; settings without a name or value are left out. */
fun ArrayList<GetReferralTypes<*>>.toSettingsModels(siteId: String): List<CacheEntryModel> =
    mapNotNull { setting ->
        val name = setting.name ?: return@mapNotNull null
        // Boolean is tested before Number. A Number is cut by toInt, so 2.7 gives 2.
        when (val value = setting.value) {
            is Boolean -> CacheEntryModel.BooleanSetting(siteId, name, value)
            is Number -> CacheEntryModel.IntSetting(siteId, name, value.toInt())
            null -> null
            else -> CacheEntryModel.StringSetting(siteId, name, value.toString())
        }
    }
