/*
 * Copies a cached gender option, field for field, into the domain GenderOption.
 */
package app.mapper

import cache.CachedGenderOption
import app.visit.GenderOption

fun CachedGenderOption.toCatalogItem(): GenderOption = GenderOption(
    id = id,
    sortOrder = sortOrder,
    name = name,
    code = code,
    description = description,
)
