/*
 * Matches an optional facet's name against the given categories; a null facet, a null name or a
 * null lookup result yields Category.DEFAULT with zero videos.
 */
package com.galrelor.videoplayer.data.remote.mapper

import video.CategoryFacet
import videorepo.Category
import videorepo.CategoryRecord
import videorepo.findCategoryByName

internal fun CategoryFacet?.toDomainCategory(
    categories: List<Category>
): CategoryRecord {
    return this?.name?.let { findCategoryByName(categories, it) }?.let {
        CategoryRecord(
            category = it,
            videoCount = this?.count ?: 0
        )
    } ?: CategoryRecord(category = Category.DEFAULT, videoCount = 0)
}
