/*
 * Builds profile settings for a provinces lookup. The country becomes region info through
 * toRegionInfo, and each sort entry's column becomes id or name with its flag kept.
 */
package app.mapping2

import app.lookup.params.FindProvincesParam
import app.mapper.toRegionInfo
import app.settings.ProfileSettings
import app.visit.ProfileColumn

/**
 * Mapper for FindProvincesParam → ProfileSettings
 */
fun FindProvincesParam.toProfileSettings(): ProfileSettings =
    ProfileSettings(
        region = country.toRegionInfo(),
        sortOrder = sortOrder.map { (col, asc) ->
            col.toProfileColumnPair(asc)
        }
    )

fun ProfileColumn.toProfileColumnPair(enabled: Boolean): Pair<String, Boolean> =
    when (this) {
        ProfileColumn.ID   -> "id" to enabled
        ProfileColumn.NAME -> "name" to enabled
    }
