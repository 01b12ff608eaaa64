package mapper

import app.visit.GenderOption
import cache.CachedGenderOption
import com.weldaza.fma.core.data.remote.RemoteGenderOption
import app.mapper.toCatalogItem as catalogItem
import app.mapper.toItem as item

// The gender option mappers of app.mapper in the call form the gender options repository uses.

fun toCatalogItem(option: CachedGenderOption): GenderOption = option.catalogItem()

/**
 * [index] is handed unchanged to app.mapper's toItem; the cached form needs no index.
 */
fun toItem(option: RemoteGenderOption, index: Int): GenderOption = option.item(index)
